package com.obbevik.videomaker.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that the other screens open; its content is not part of this code, so it opens empty.
 */
public class SwapActivityVdo extends AppCompatActivity {
}
