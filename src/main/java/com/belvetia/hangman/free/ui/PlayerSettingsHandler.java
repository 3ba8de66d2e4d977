/*
 * Handles a message for the player settings screen: it reads the entered names, then for player
 * mode 1 starts a game through the screen, and for any other mode reopens a stored game on the
 * word-entry or board screen. In every case it finally sets the screen's splash field to 2.
 */
package com.belvetia.hangman.free.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import hangman.storage.GameDatabase;
import hangman.storage.SavedGame;

class PlayerSettingsHandler extends Handler {
    final PlayerSettingsScreen parent;

    PlayerSettingsHandler(PlayerSettingsScreen playerSettingsScreen) {
        super();
        parent = playerSettingsScreen;
    }
    @Override
    public void handleMessage(Message msg) {
        // Names are read first because both launched intents take playerOneName and playerTwoName
        // from the screen.
        parent.readNames();
        if(parent.playerMode !=1) {
            GameDatabase gameDb = GameDatabase.getInstance(parent.getApplicationContext());
            SavedGame savedGame = gameDb.loadGameState();
            if(savedGame!=null) {
                // Word entry is chosen when screenType is 1 or the stored word is empty; otherwise
                // the board opens with that word.
                if(savedGame.screenType==1||savedGame.secretWord.equals("")) {
                    Intent intent = new Intent(parent.getApplicationContext(), EnterWordToGuessScreen.class);
                    intent.putExtra("turn", savedGame.isPlayerOneTurn);
                    intent.putExtra("player1", parent.playerOneName);
                    intent.putExtra("player2", parent.playerTwoName);
                    intent.putExtra("score1", savedGame.playerOneScore);
                    intent.putExtra("score2", savedGame.playerTwoScore);
                    // Example: isPlayerOneTurn true sends playerOneName, false sends
                    // playerTwoName.
                    intent.putExtra("name", savedGame.isPlayerOneTurn?parent.playerOneName:parent.playerTwoName);
                    intent.putExtra("word", "");
                    intent.putExtra("player", 2);
                    parent.startActivity(intent);
                } else {
                    Intent intent = new Intent(parent.getApplicationContext(), GameBoardScreen.class);
                    intent.putExtra("turn", savedGame.isPlayerOneTurn);
                    intent.putExtra("word", savedGame.secretWord);
                    intent.putExtra("player1", parent.playerOneName);
                    intent.putExtra("player2", parent.playerTwoName);
                    intent.putExtra("name", savedGame.isPlayerOneTurn?parent.playerOneName:parent.playerTwoName);
                    intent.putExtra("player", 2);
                    parent.startActivity(intent);
                }
            }
        }
        else {
            parent.startGame();
        }
        // Runs after every branch, including when no saved game exists and nothing is launched.
        parent.splash =2;			}
}
