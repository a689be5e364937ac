// Stand-in for SparkButton's SparkEventListener: told when a tap toggles the button.
package com.varunest.sparkbutton;

import android.widget.ImageView;

public interface SparkEventListener {

    void onEvent(ImageView button, boolean buttonState);
}
