/*
 * Static helpers for video work: turning a Calendar, Date, Long or formatted String into
 * milliseconds, taking a thumbnail frame, building paths in a folder on external storage,
 * computing a percentage, and starting intents for the store, sharing, feedback and video sharing.
 * getMillisecondsTime and getMillisecondsTimeDurationVideo both go through getCalendar, which
 * picks a conversion by the argument's runtime type and returns null for what it cannot handle, so
 * those callers then return 0. Every path helper calls getDirectory, which creates the folder when
 * it is absent.
 */
package com.alvoria.videomagic;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class Utils {
    /**
     * One instance is shared by every caller. S is a millisecond count, not a fraction, so
     * "00:01:02.30" parses to 62030 ms.
     */
    private static final SimpleDateFormat FORMAT_HH_mm_ss_SS = new SimpleDateFormat("HH:mm:ss.SS", Locale.getDefault());

    static {
        // Without UTC, parsing in a zone such as UTC+2 would shift each result by two hours' worth
        // of milliseconds.
        FORMAT_HH_mm_ss_SS.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * The formatter is used only for String input. A null calendar, from an unparsable string or
     * an unsupported type, gives 0 rather than an error.
     */
    public static long getMillisecondsTime(Object dateObject, SimpleDateFormat formater) {
        Calendar calendar = getCalendar(dateObject, formater);
        long millisecondsTime = 0;
        if (calendar != null) {
            millisecondsTime = calendar.getTimeInMillis();
        }
        return millisecondsTime;
    }

    /**
     * Accepts Calendar, Date, Long millis or a parsable String; an unparsable String and any other
     * type, including null, return null because the result of validCalendar is discarded.
     */
    public static Calendar getCalendar(Object dateObject, SimpleDateFormat formater) {
        Calendar c = null;
        if (dateObject instanceof Calendar) {
            c = (Calendar) dateObject;
        } else if (dateObject instanceof Date) {
            c = getCalendarFromDate((Date) dateObject);
        } else if (dateObject instanceof Long) {
            c = getCalendarFromMillisecondsTime((Long) dateObject);
        } else if (dateObject instanceof String) {
            c = getCalendarFromString((String) dateObject, formater);
        } else {
            validCalendar(c);
        }
        return c;
    }

    /**
     * The zone of the default Calendar does not matter here, because the given millis are stored
     * and read back unchanged.
     */
    private static Calendar getCalendarFromMillisecondsTime(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c;
    }

    /**
     * An unparsable string yields a null Date and so a null calendar.
     */
    private static Calendar getCalendarFromString(String value, SimpleDateFormat formater) {
        Date d = getDateFromString(value, formater);
        return d == null ? null : getCalendarFromDate(d);
    }

    /**
     * Returns the same object when it is non-null, otherwise a new Calendar holding the current
     * time.
     */
    public static Calendar validCalendar(Calendar c) {
        if (c == null) {
            Log.i("", "CALENDAR == NULL => GET CURRENT INSTANCES");
            c = Calendar.getInstance();
        }
        return c;
    }

    /**
     * Integer division truncates, so 1500 bytes gives 1 and anything under 1024 bytes gives 0, as
     * a missing file does.
     */
    public static int getTotalSizeInKb(String file) {
        File f = new File(file);
        if (f.exists()) {
            return (int) (f.length() / 1024);
        }
        return 0;
    }


    /**
     * A ParseException is printed and swallowed, so a null return is the only signal of bad input.
     */
    private static Date getDateFromString(String dateString, SimpleDateFormat format) {
        Date date = null;
        try {
            date = format.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * A null date would leave the current time, but both callers pass a non-null Date.
     */
    private static Calendar getCalendarFromDate(Date date) {
        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTime(date);
        }
        return c;
    }

    /**
     * Parses "HH:mm:ss.SS" in UTC, so the millis of a String are a plain duration.
     */
    public static long getMillisecondsTimeDurationVideo(Object dateObject) {
        return getMillisecondsTime(dateObject, FORMAT_HH_mm_ss_SS);
    }

    /**
     * Any Exception is rethrown as a plain Throwable whose message is a fixed prefix joined to the
     * cause's message; the cause itself is not attached.
     */
    public static Bitmap getThumbnail(String videoPath) throws Throwable {

        MediaMetadataRetriever retriever=null;
        try {
            retriever= new MediaMetadataRetriever();
            // From API 14 on, the overload taking a header map is used, here with an empty map.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                retriever.setDataSource(videoPath, new HashMap<String, String>());
            else retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)"
                    + ex.getMessage());
        } finally {
            // The null check covers a constructor failure; otherwise the retriever is released on
            // success and failure alike.
            if (retriever != null) {
                retriever.release();
            }
        }
    }


    /**
     * mkdirs also creates any missing parent folders, so the first call on a new device sets the
     * folder up.
     */
    public static String getDirectory() {
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/" + Constants.FOLDER_NAME);
        if (!myDir.exists()) myDir.mkdirs();
        return myDir.getAbsolutePath();
    }

    /**
     * The name is the prefix, the current epoch millis and .mp4. For example "reverse" at
     * 1700000000000 ms gives .../MagicVideo/reverse1700000000000.mp4, so two calls in the same
     * millisecond return the same path.
     */
    public static String getFilePath(String fileType) {
        Date date = new Date();
        long mydate = date.getTime();
        return Utils.getDirectory() + "/" + fileType + mydate + ".mp4";
    }

    /**
     * A fixed name, so each call returns the same path and a later write replaces the earlier
     * file.
     */
    public static String getTestAudioPath() {
        return Utils.getDirectory() + "/" + "audio" + ".wav";
    }

    public static void showErrorMsg(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * File.listFiles returns null when the path is not a directory or cannot be read, so callers
     * must check for it.
     */
    public static File[] getAllMoviesList(String moviesPath) {
        File rootDir = new File(moviesPath);
        return rootDir.listFiles();
    }

    /**
     * Same timestamp scheme as getFilePath, with no prefix and a .wav extension.
     */
    public static String getOutAudioPath() {
        Date date = new Date();
        long mydate = date.getTime();
        return Utils.getDirectory() + "/" + mydate + ".wav";
    }

    /**
     * Parts are joined with no separator, so {"-i", "a.mp4"} is logged as "-ia.mp4".
     */
    public static void printCommand(String[] commandsArray) {

        String cmd = "";
        for (int i = 0; i < commandsArray.length; i++) {
            cmd = cmd + commandsArray[i];
        }
        Log.d(Constants.TAG, cmd);
    }

    public static String getTest1AudioPath() {
        return Utils.getDirectory() + "/" + "audio1" + ".wav";
    }

    /**
     * Gives a truncated percentage: 2500 of 10000 gives 25. A zero or negative input gives 0, and
     * the result is not capped, so 15000 of 10000 gives 150.
     */
    public static int calculateProgress(long duration, long totalSampleDuration) {
        int progress = 0;
        if (duration > 0 && totalSampleDuration > 0) {
            progress = (int) (duration * 1.0 / totalSampleDuration * 100);
        }
        return progress;
    }

    public static void rateApp(Activity activity) {
        // The market: scheme opens the store app. If no app handles it, the catch opens the web
        // page instead.
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // The flags open the store in its own task and keep it out of the back stack.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    /**
     * Sends a plain-text link to the store listing, using the package name so it follows the
     * installed app.
     */
    public static void shareApp(Activity activity) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        sendIntent.setType("text/plain");
        activity.startActivity(sendIntent);
    }

    public static void moreApps(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio")));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio")));
        }
    }

    public static void feedBack(Activity activity) {
        // ACTION_SENDTO with a mailto Uri matches only apps that handle email addresses.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", "feedback@mail.example", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Body");
        activity.startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }

    /**
     * Delegates with a fixed chooser subject and title.
     */
    public static void shareVideo(final Activity videoPlayerActivity, String videoToShare) {
        shareVideo(videoPlayerActivity, "Share Video ", videoToShare);
    }

    public static void shareVideo(final Context context, final String title, String path) {
        // Scanning first registers the file with the media store. The share is built only in the
        // callback, because EXTRA_STREAM needs the content Uri the scan returns rather than a file
        // path.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri contentUri) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                shareIntent.putExtra(Intent.EXTRA_TITLE, title);
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.str_share_this_video)));
            }
        });
    }
}
