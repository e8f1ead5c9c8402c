/*
 * Shared constants used across the app: four audio mode codes, a log tag, the name of the storage
 * folder, and string keys for preferences and intent extras.
 */
package com.alvoria.videomagic;

public class Constants {

    public static final int AUDIO_TYPE_ORIGINAL = 0x01;
    public static final int AUDIO_TYPE_REVERSED = 0x02;
    public static final int AUDIO_TYPE_MUTE = 0x03;
    public static final int AUDIO_TYPE_WITH_BACKGROUND_MUSIC = 0x04;

    public static final String TAG = "DEBUG_KEY";

    /**
     * Utils.getDirectory appends this name to the external storage root to form the folder every
     * output path lives in.
     */
    public static final String FOLDER_NAME = "MagicVideo";

    public static final String PREF_KEY_CONVERTED_VIDEO_PATH = "convertedPAt";
    public static final String VIDEO_TO_PLAY_SAMPLE = "videoToPlaySample";
    public static final String PREF_KEY_OUT_PATH = "outputPath";
    public static final String PREF_KEY_INPUT_PATH = "inputPath";
    public static final String PUT_EXTRA_KEY_VIDEO_TO_CONVERT = "videoToConvert";
    public static final String KEY_VIDEO_TO_PLAY = "videoToPlay";


}
