/*
 * Click handler that closes the About screen by finishing it, whichever view it is attached to.
 */
package app.listener;

import android.view.View;

import id.kubuku.kbk26725cb.main.About;

public final class AboutCloseListener implements View.OnClickListener {

    public final About about;

    public AboutCloseListener(About a) {
        about = a;
    }

    @Override
    public final void onClick(View v) {
        about.finish();
    }
}
