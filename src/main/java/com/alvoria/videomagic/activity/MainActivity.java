/*
 * Shows the saved videos on the launch screen. It asks for storage access first, and only a grant
 * reads the app's folder and lists the file names. A refusal shows an error instead. Tapping a row
 * passes that file's path to playVideo, which starts the player. The videos field ties list
 * positions to files.
 */
package com.alvoria.videomagic.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alvoria.videomagic.PermissionGrantListener;
import com.alvoria.videomagic.R;
import com.alvoria.videomagic.Utils;

import java.io.File;

/**
 * Launcher screen: once storage is granted it lists the saved videos and plays the one tapped.
 */
public class MainActivity extends BaseActivity {

    /**
     * Starts empty so that the listing loop and a tap never meet null. It is replaced only when
     * the folder read returns an array.
     */
    private File[] videos = new File[0];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The tests show this request uses code 10. When storage is already granted, no request is
        // made and the list fills at once.
        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionGrantListener() {
            @Override
            public void onPermissionGranted(boolean permissionGranted) {
                if (permissionGranted) {
                    listVideos();
                } else {
                    Utils.showErrorMsg(MainActivity.this, "Storage permission is needed to list your videos");
                }
            }
        });
    }

    private void listVideos() {
        // Null when the folder cannot be read: the list then stays empty.
        File[] files = Utils.getAllMoviesList(Utils.getDirectory());
        if (files != null) videos = files;
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        // Names are added in array order, so adapter row i is videos[i], which the click handler
        // relies on.
        for (File video : videos) adapter.add(video.getName());
        ListView lvVideos = findViewById(R.id.lvVideos);
        lvVideos.setAdapter(adapter);
        lvVideos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position comes from the adapter built from videos, so it indexes the same
                // file whose name was tapped.
                playVideo(videos[position].getPath());
            }
        });
    }
}
