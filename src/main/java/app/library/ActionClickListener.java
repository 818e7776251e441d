/*
 * Handles taps on the six buttons of the rating card in a library page and picks the behaviour
 * from the action code that the owning view holder assigned when it bound the page. Codes 0 and 1
 * move the card from its question step to the rate step or the feedback step. Codes 2 to 5 close
 * the card for good by storing SHOW_RATING_APP as false, and codes 3 and 5 also hand off to the
 * store listing or a feedback email.
 */
package app.library;

import android.view.View;

import app.dialog.AppSettings;
import rating.RatingCardViews;
import app.util.FileUtils;

/**
 * Обработчик кнопок карточки оценки приложения; action выбирает кнопку.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Action code from 0 to 5, as assigned in RatingResultsViewHolder.bindWithPayloads; any value
     * above 4 falls into the default branch.
     */
    public final int action;

    /**
     * Read at click time to reach the rating card views of the page this listener was attached to.
     */
    public final RatingResultsViewHolder owner;

    public ActionClickListener(final RatingResultsViewHolder owner, final int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        // Codes 0 and 1 only switch which step layout is visible. The other codes disable the
        // tapped button, persist the opt-out that updateRatingCard reads on later binds, and hide
        // the whole card.
        switch (this.action) {
            case 0: { // ответ «да» на вопрос: показать предложение оценить
                ((RatingCardViews) owner.bindings.ratingCard).questionLayout.setVisibility(8);
                ((RatingCardViews) owner.bindings.ratingCard).feedbackLayout.setVisibility(View.GONE);
                ((RatingCardViews) owner.bindings.ratingCard).rateLayout.setVisibility(View.VISIBLE);
                break;
            }

            case 1: { // ответ «нет» на вопрос: показать предложение отзыва
                ((RatingCardViews) owner.bindings.ratingCard).questionLayout.setVisibility(8);
                ((RatingCardViews) owner.bindings.ratingCard).feedbackLayout.setVisibility(View.VISIBLE);
                ((RatingCardViews) owner.bindings.ratingCard).rateLayout.setVisibility(View.GONE);
                break;
            }

            case 2: {
                ((RatingCardViews) owner.bindings.ratingCard).rateNoButton.setEnabled(false);
                AppSettings.getInstance().putBoolean("SHOW_RATING_APP", false);
                ((RatingCardViews) owner.bindings.ratingCard).root.setVisibility(View.GONE);
                break;
            }

            case 3: {
                ((RatingCardViews) owner.bindings.ratingCard).rateYesButton.setEnabled(false);
                AppSettings.getInstance().putBoolean("SHOW_RATING_APP", false);
                ((RatingCardViews) owner.bindings.ratingCard).root.setVisibility(View.GONE);
                // The context comes from the button itself because the listener holds no context
                // of its own.
                FileUtils.openStoreListing(((RatingCardViews) owner.bindings.ratingCard).rateYesButton.getContext());
                break;
            }

            case 4: {
                ((RatingCardViews) owner.bindings.ratingCard).feedbackNoButton.setEnabled(false);
                AppSettings.getInstance().putBoolean("SHOW_RATING_APP", false);
                ((RatingCardViews) owner.bindings.ratingCard).root.setVisibility(View.GONE);
                break;
            }

            default: {
                ((RatingCardViews) owner.bindings.ratingCard).feedbackYesButton.setEnabled(false);
                AppSettings.getInstance().putBoolean("SHOW_RATING_APP", false);
                ((RatingCardViews) owner.bindings.ratingCard).root.setVisibility(View.GONE);
                FileUtils.sendFeedbackEmail(((RatingCardViews) owner.bindings.ratingCard).feedbackYesButton.getContext());
                break;
            }
        }}
}
