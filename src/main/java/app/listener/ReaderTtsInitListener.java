/*
 * Once the text-to-speech engine for LocalReader initialises, picks its language from the reader's
 * language setting.
 */
package app.listener;

import android.speech.tts.TextToSpeech;

import id.kubuku.kbk26725cb.main.LocalReader;

import java.util.Locale;

public final class ReaderTtsInitListener implements TextToSpeech.OnInitListener {
    public final LocalReader reader;

    public ReaderTtsInitListener(LocalReader reader) {
        this.reader = reader;
    }

    @Override
    public final void onInit(int status) {
        // A failed initialisation leaves the engine language untouched.
        if(status == TextToSpeech.SUCCESS){
            // Indonesian is the default. It is replaced only when the reader language is exactly
            // "en-us", which is a case-sensitive match.
            this.reader.tts.setLanguage(new Locale("in", "ID"));
            if(this.reader.language.equals("en-us")){
                this.reader.tts.setLanguage(Locale.ENGLISH);
            }
        }
    }
}
