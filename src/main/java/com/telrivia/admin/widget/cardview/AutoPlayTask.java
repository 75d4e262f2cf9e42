/*
 * One auto-play step for CardView2: it swipes the top card left and reposts itself after the
 * interval, until auto-play stops or interaction is switched off.
 */
package com.telrivia.admin.widget.cardview;

class AutoPlayTask implements Runnable {
    final CardView2 cardView;

    AutoPlayTask(CardView2 cardView) {
        this.cardView = cardView;
    }

    @Override
    public void run() {
        if (cardView.autoPlaying && cardView.interactive) {
            cardView.swipeCard(1);
            cardView.handler.postDelayed(cardView.autoPlayTask, cardView.interval);
        }
    }
}
