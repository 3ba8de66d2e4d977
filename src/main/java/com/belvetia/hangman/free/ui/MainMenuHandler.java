package com.belvetia.hangman.free.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class MainMenuHandler extends Handler {
    final MainMenuScreen parent;

    MainMenuHandler(MainMenuScreen mainMenuScreen) {
        super();
        parent = mainMenuScreen;
    }
    @Override
    public void handleMessage(Message msg) {
        // The splash step opens the player settings of the saved mode, which take their own splash step.
        Intent intent = new Intent(parent, PlayerSettingsScreen.class);
        intent.putExtra("player", parent.player);
        intent.putExtra("splash", parent.splash);
        parent.startActivity(intent);
        parent.splash = 2;
    }
}
