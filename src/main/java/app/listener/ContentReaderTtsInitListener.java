/*
 * Once the text-to-speech engine for ContentReader initialises, sets its language from the
 * reader's language setting.
 */
package app.listener;

import android.speech.tts.TextToSpeech;

import id.kubuku.kbk26725cb.main.ContentReader;

import java.util.Locale;

public final class ContentReaderTtsInitListener implements TextToSpeech.OnInitListener {
    public final ContentReader reader;

    public ContentReaderTtsInitListener(ContentReader reader) {
        this.reader = reader;
    }

    @Override
    public final void onInit(int status) {
        // If initialisation fails, no language is set.
        if(status == TextToSpeech.SUCCESS){
            // Indonesian is used unless the language is exactly "en-us", a case-sensitive check
            // that switches to English.
            this.reader.tts.setLanguage(new Locale("in", "ID"));
            if(this.reader.language.equals("en-us")){
                this.reader.tts.setLanguage(Locale.ENGLISH);
            }
        }
    }
}
