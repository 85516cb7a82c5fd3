/*
 * Keeps the checked tab of TransactionList in step with the selected page index.
 */
package app.listener;

import id.kubuku.kbk26725cb.main.TransactionList;

import androidx.viewpager.widget.ViewPager;

public final class TransactionPageListener extends ViewPager.SimpleOnPageChangeListener{
    public final TransactionList activity;

    public TransactionPageListener(TransactionList activity){
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int i){
        TransactionList a = this.activity;
        // Indices 0 to 4 map to the first through fifth tab; any other index leaves every tab as
        // it is.
        if(i == 0){
            a.firstTab.setChecked(true);
        } else if(i == 1){
            a.secondTab.setChecked(true);
        } else if(i == 2){
            a.thirdTab.setChecked(true);
        } else if(i == 3){
            a.fourthTab.setChecked(true);
        } else if(i == 4){
            a.fifthTab.setChecked(true);
        }
    }
}
