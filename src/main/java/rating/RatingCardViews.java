/*
 * Holds the rating card's root frame and its three sections, a question, a rating offer and a
 * feedback offer, each a layout with its own no and yes button. The constructor only stores the
 * views it is given.
 */
package rating;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Views карточки оценки приложения: вопрос, предложение оценить и предложение отзыва.
 */
public final class RatingCardViews {
    public final FrameLayout root;
    public final Button feedbackNoButton;
    public final Button feedbackYesButton;
    public final Button questionNoButton;
    public final Button questionYesButton;
    public final Button rateNoButton;
    public final Button rateYesButton;
    public final LinearLayout feedbackLayout;
    public final LinearLayout questionLayout;
    public final LinearLayout rateLayout;

    /**
     * Arguments of the same type are told apart only by position, feedback, question, rate for
     * both buttons and layouts, so swapping two of them compiles but wires the wrong views.
     */
    public RatingCardViews(FrameLayout root, Button feedbackNo, Button feedbackYes, Button questionNo, Button questionYes,
                           Button rateNo, Button rateYes, LinearLayout feedbackLayout, LinearLayout questionLayout,
                           LinearLayout rateLayout) {
        this.root = root;
        this.feedbackNoButton = feedbackNo;
        this.feedbackYesButton = feedbackYes;
        this.questionNoButton = questionNo;
        this.questionYesButton = questionYes;
        this.rateNoButton = rateNo;
        this.rateYesButton = rateYes;
        this.feedbackLayout = feedbackLayout;
        this.questionLayout = questionLayout;
        this.rateLayout = rateLayout;
    }
}
