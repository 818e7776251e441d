/*
 * Drives the pages of the file library. Each page is a RatingResultsViewHolder that shows one
 * BookFileAdapter: page number 0 shows nameSection, 1 shows sizeSection and 2 shows dateSection.
 * The sort type and order are loaded from preferences at construction and handed to the section
 * adapters. setSortType and setSortOrder later persist new values, then re-sort, notify and
 * re-filter sections. Search queries and new results go to the section for a page index, and
 * refreshes reach the page views as string payloads such as SEARCH_STARTED and CHECK_PLACEHOLDER,
 * which bindWithPayloads interprets. File clicks come back through onFileClick and are passed on
 * to MainActivity.
 */
package app.library;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.AppSettings;
import app.ui.handlers.ActivityHolder2;
import holders.ListPageViews;
import rating.RatingCardViews;

import java.util.ArrayList;
import java.util.List;

import ru.quavilio.basicpdfviewerreader.R;
import ru.quavilio.basicpdfviewerreader.activity.MainActivity;
import ru.quavilio.basicpdfviewerreader.model.BookFile;

/**
 * Адаптер страниц со списками файлов. Страницы 0 и 1 есть всегда, страница 2 — если
 * она включена в настройках. Каждая страница показывает свой BookFileAdapter.
 */
@SuppressWarnings("rawtypes")
public final class ListPagerAdapter extends RecyclerView.Adapter {

    /**
     * получатель событий
     */
    public final ActivityHolder2 host;

    /**
     * текущий тип сортировки
     */
    public int sortType;

    /**
     * текущий порядок сортировки
     */
    public int sortOrder;

    // текущий поисковый запрос
    public String query = "";

    // номера страниц
    public final ArrayList<Integer> items;

    // адаптер страницы 0
    public final BookFileAdapter nameSection;

    // адаптер страницы 2
    public final BookFileAdapter dateSection;

    // адаптер страницы 1
    public final BookFileAdapter sizeSection;

    /**
     * Page numbers are kept in items in a fixed order, so an adapter position equals its page
     * number. Page 2 is added only when the pro flag is set in AppSettings.
     */
    public ListPagerAdapter(final ActivityHolder2 activity) {
        super();
        this.host = activity;
        this.items = new ArrayList<Integer>();

        this.items.add(0);
        this.items.add(1);

        if (AppSettings.getInstance().proActivated) {
            this.items.add(2);
        }


        /**
         * тип сортировки: 0 - name, 1 - size, 2 - date
         */
        this.sortType =
                AppSettings.getInstance().preferences.getInt("PREF_BOOK_SORT_TYPE", 0);

        /**
         * порядок сортировки
         */
        this.sortOrder =
                AppSettings.getInstance().preferences.getInt("PREF_BOOK_SORT_ORDER", 0);

        final ListPagerAdapter callbac = this;

        // Each section receives the same saved sort type and order, plus its own page number and a
        // reference back to this adapter.
        this.nameSection = new BookFileAdapter(
                this.sortType, this.sortOrder, 0, callbac);

        this.dateSection = new BookFileAdapter(
                this.sortType, this.sortOrder, 2, callbac);

        this.sizeSection = new BookFileAdapter(
                this.sortType, this.sortOrder, 1, callbac);
    }

    /**
     * Returns early when the type is unchanged, so a repeated selection causes neither a
     * preference write nor a re-sort. Otherwise the new type is saved and applied to nameSection
     * and dateSection. Each of them is sorted, then shown in its progress state through the
     * SEARCH_STARTED payload on its row, then re-filtered with its own current query.
     */
    public final void setSortType(final int sortType) {
        if (this.sortType == sortType) {
            return;
        }

        /**set new SortType*/
        this.sortType = sortType;

        /**save sortType in shared preferences for next run*/
        AppSettings.getInstance().putInt(this.sortType, "PREF_BOOK_SORT_TYPE");

        /**Обновили тип сортировки*/
        this.nameSection.sortField = this.sortType;

        /**и запускаем сортировку**/
        this.nameSection.sortItems();

        /**notify to ListView for redraw data**/
        this.nameSection.presenter.notifyItemChanged(this.nameSection.rowIndex, "SEARCH_STARTED");

        /**выполнили фильтрацию на нужных данных **/
        this.nameSection.filterer.filter(this.nameSection.query);

        /**Обновили новый тип сортировки*/
        this.dateSection.sortField = this.sortType;

        /**и запускаем сортировку**/
        this.dateSection.sortItems();

        /**notify to ListView for redraw data**/
        this.dateSection.presenter.notifyItemChanged(this.dateSection.rowIndex, "SEARCH_STARTED");

        /**выполнили фильтрацию на нужных данных**/
        this.dateSection.filterer.filter(this.dateSection.query);

    }

    /**
     * Set sort order
     * @param sortOrder порядок сортировки
     */
    public final void setSortOrder(final int sortOrder) {
        // Follows the same flow as setSortType, but for direction. An unchanged order is ignored;
        // otherwise it is saved under PREF_BOOK_SORT_ORDER and copied into each section's
        // sortDirection before sorting.
        if (this.sortOrder == sortOrder) {
            return;
        }

        /**Обновили порядок сортировки**/
        this.sortOrder = sortOrder;

        /**save sortOrder to shared preferences**/
        AppSettings.getInstance().putInt(this.sortOrder, "PREF_BOOK_SORT_ORDER");

        this.nameSection.sortDirection = this.sortOrder;

        /**и запускаем сортировку**/
        this.nameSection.sortItems();

        /**notify to ListView for redraw data**/
        this.nameSection.presenter.notifyItemChanged(this.nameSection.rowIndex, "SEARCH_STARTED");

        /**выполнили фильтрацию на нужных данных**/
        this.nameSection.filterer.filter(this.nameSection.query);

        /**Обновили порядок сортировки*/
        this.dateSection.sortDirection = this.sortOrder;

        /**и запускаем сортировку**/
        this.dateSection.sortItems();

        /**notify to ListView for redraw data**/
        this.dateSection.presenter.notifyItemChanged(this.dateSection.rowIndex, "SEARCH_STARTED");

        /**выполнили фильтрацию на нужных данных**/
        this.dateSection.filterer.filter(this.dateSection.query);

    }

    /**
     * Нажатие на карточку файла: open - открыть книгу, иначе показать сведения о ней
     */
    public final void onFileClick(final BookFile file, final boolean open) {
        // A true open flag goes straight to openBook. Otherwise search is closed, the activity's
        // view state is set to 9, visibility and title are refreshed in that order, and the
        // details of the file are shown.
        final MainActivity activity = this.host.activity;
        if (open) {
            activity.openBook(file, 0, false);
            return;
        }
        activity.closeSearch();
        activity.viewState = 9;
        activity.updateViewVisibility();
        activity.updateTitleView();
        activity.showBookDetail(file);
    }

    @Override
    public final int getItemCount () {
        // Two or three pages, depending on whether page 2 was added in the constructor.
        return this.items.size();
    }


    @Override
    public final void
    onBindViewHolder(final RecyclerView.ViewHolder holder, final int index) {
        // Full bind: passing null payloads makes bindWithPayloads attach the section adapter and
        // reset the rating card. The page number, not the position, selects the section, and any
        // unknown number falls back to nameSection.
        final RatingResultsViewHolder vh;
        vh = (RatingResultsViewHolder) holder;
        final Integer number = this.items.get(index);

        switch (number.intValue()) {
            case 1: {
                vh.bindWithPayloads(number.intValue(), sizeSection, null); break;
            }

            case 2: {
                vh.bindWithPayloads(number.intValue(), dateSection, null); break;
            }

            default: {
                vh.bindWithPayloads(number.intValue(), nameSection, null); break;
            }
        }
    }
    /**
     * Перепривязывает страницу с учетом payloads
     */
    @Override
    public final void
    onBindViewHolder(final RecyclerView.ViewHolder holder, final int index,  final List payloads) {
        // Partial bind: a non-empty payload list only updates visibility inside the page, while an
        // empty list from RecyclerView still leads to a full bind inside bindWithPayloads.
        final RatingResultsViewHolder vh;
        vh = (RatingResultsViewHolder) holder;
        final Integer number = this.items.get(index);

        switch (number.intValue()) {
            case 1: {
                vh.bindWithPayloads(number.intValue(), sizeSection, payloads); break;
            }

            case 2: {
                vh.bindWithPayloads(number.intValue(), dateSection, payloads); break;
            }

            default: {
                vh.bindWithPayloads(number.intValue(), nameSection, payloads); break;
            }
        }
    }

    /**
     * Создает страницу из item_list_pager; при отсутствии обязательного view
     * бросает NullPointerException с именем его ресурса.
     */
    @Override
    public final RecyclerView.ViewHolder
    onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        final LayoutInflater li;
        li = LayoutInflater.from(viewGroup.getContext());
        final View view;
        // Inflates without attaching to the parent, as RecyclerView adds the item view itself.
        view = li.inflate(R.layout.item_list_pager, viewGroup, false);

        // id первого не найденного view страницы
        int missingId;
        // missingId is set before each lookup, so on a break it names the view that was not found.
        // For example, a layout without rv_files leaves missingId at R.id.rv_files, and the
        // exception message shows that resource name.
        lookup: {
            missingId = R.id.empty_list;
            final LinearLayout emptyList = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.empty_list);
            if (emptyList == null) break lookup;

            missingId = R.id.iv_empty_list;
            final AppCompatImageView emptyIcon = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.iv_empty_list);
            if (emptyIcon == null) break lookup;

            missingId = R.id.rating_card;
            final View ratingView = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.rating_card);
            if (ratingView == null) break lookup;

            // id первого не найденного view карточки оценки
            int missingCardId;
            // Children of the rating card are looked up inside ratingView and tracked separately
            // in missingCardId. A failure here throws with the card's resource name once this
            // block is left.
            card: {
                missingCardId = R.id.btn_rating_feedback_no;
                final Button feedbackNo = androidx.viewbinding.ViewBindings.findChildViewById(ratingView, R.id.btn_rating_feedback_no);
                if (feedbackNo == null) break card;

                missingCardId = R.id.btn_rating_feedback_yes;
                final Button feedbackYes = androidx.viewbinding.ViewBindings.findChildViewById(ratingView, R.id.btn_rating_feedback_yes);
                if (feedbackYes == null) break card;

                missingCardId = R.id.btn_rating_question_no;
                final Button questionNo = androidx.viewbinding.ViewBindings.findChildViewById(ratingView, R.id.btn_rating_question_no);
                if (questionNo == null) break card;

                missingCardId = R.id.btn_rating_question_yes;
                final Button questionYes = androidx.viewbinding.ViewBindings.findChildViewById(ratingView, R.id.btn_rating_question_yes);
                if (questionYes == null) break card;

                missingCardId = R.id.btn_rating_rate_no;
                final Button rateNo = androidx.viewbinding.ViewBindings.findChildViewById(ratingView, R.id.btn_rating_rate_no);
                if (rateNo == null) break card;

                missingCardId = R.id.btn_rating_rate_yes;
                final Button rateYes = androidx.viewbinding.ViewBindings.findChildViewById(ratingView, R.id.btn_rating_rate_yes);
                if (rateYes == null) break card;

                missingCardId = R.id.rating_feedback;
                final LinearLayout feedbackLayout = androidx.viewbinding.ViewBindings.findChildViewById(ratingView, R.id.rating_feedback);
                if (feedbackLayout == null) break card;

                missingCardId = R.id.rating_question;
                final LinearLayout questionLayout = androidx.viewbinding.ViewBindings.findChildViewById(ratingView, R.id.rating_question);
                if (questionLayout == null) break card;

                missingCardId = R.id.rating_rate;
                final LinearLayout rateLayout = androidx.viewbinding.ViewBindings.findChildViewById(ratingView, R.id.rating_rate);
                if (rateLayout == null) break card;

                missingCardId = R.id.tv_rating_feedback;
                // The three text views are only checked for presence; RatingCardViews does not
                // receive them.
                if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(ratingView, R.id.tv_rating_feedback) == null) break card;

                missingCardId = R.id.tv_rating_question;
                if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(ratingView, R.id.tv_rating_question) == null) break card;

                missingCardId = R.id.tv_rating_rate;
                if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(ratingView, R.id.tv_rating_rate) == null) break card;

                final RatingCardViews ratingCard = new RatingCardViews((FrameLayout) ratingView, feedbackNo, feedbackYes,
                        questionNo, questionYes, rateNo, rateYes, feedbackLayout, questionLayout, rateLayout);

                // Still inside the card block, but this breaks out to lookup, so a missing page
                // view is reported through missingId rather than missingCardId.
                missingId = R.id.rv_files;
                final RecyclerView filesList = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.rv_files);
                if (filesList == null) break lookup;

                missingId = R.id.scroll_files;
                final NestedScrollView filesScroll = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.scroll_files);
                if (filesScroll == null) break lookup;

                missingId = R.id.task_progress;
                final LinearLayout progress = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.task_progress);
                if (progress == null) break lookup;

                missingId = R.id.tv_empty_list;
                final AppCompatTextView emptyText = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_empty_list);
                if (emptyText == null) break lookup;

                missingId = R.id.tv_progress_searching;
                final AppCompatTextView progressText = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_progress_searching);
                if (progressText == null) break lookup;

                // Every lookup succeeded, so the holder is built from a fully populated
                // ListPageViews and both throw statements are skipped.
                final ListPageViews views = new ListPageViews();
                views.root = (FrameLayout) view;
                views.emptyList = emptyList;
                views.emptyIcon = emptyIcon;
                views.ratingCard = ratingCard;
                views.filesList = filesList;
                views.filesScroll = filesScroll;
                views.progress = progress;
                views.emptyText = emptyText;
                views.progressText = progressText;
                return new RatingResultsViewHolder(views);
            }
            // Reached only when a child of the rating card was missing.
            throw new NullPointerException("Missing required view with ID: ".concat(ratingView.getResources().getResourceName(missingCardId)));
        }
        // Reached when a top-level page view was missing, whether the break came directly or from
        // inside the card block.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Set search query
     */
    public final void setSearchQuery(final int index, final String query) {
        // The stored query is a single value shared by all indexes, so the same text sent for a
        // different index also returns here. A new value is stored before it is searched, and an
        // index outside 0 to 2 stores it without any search.
        if (this.query.equals(query)) {
            return;
        }

        this.query = query;
        switch (index) {
            case 0: {
                this.nameSection.search(query);
                break;
            }

            case 1: {
                this.sizeSection.search(query);
                break;
            }


            case 2: {
                this.dateSection.search(query);
                break;
            }

        }

    }

    /**
     * Отвязывает список страницы от адаптера при переиспользовании.
     */
    @Override
    public final void
    onViewRecycled(final RecyclerView.ViewHolder holder) {
        // Clearing the adapter detaches the section from the recycled page's list; the next full
        // bind attaches a section again.
        final RatingResultsViewHolder vh;
        vh = (RatingResultsViewHolder) holder;
        ((RecyclerView) vh.bindings.filesList).setAdapter(null);
    }

    /**
     * Results replace the items of the section for that page, and then the page row gets a
     * CHECK_PLACEHOLDER payload, which makes bindWithPayloads re-run updateEmptyView to choose
     * between the list and an empty message. The index serves both as page number and as adapter
     * position, and the two match because items holds 0, 1, 2 in order.
     */
    public final void updateResults(final int index, final List results) {
        switch (index) {
            case 0: {
                this.nameSection.replaceItems(results);
                break;
            }

            case 1: {
                this.sizeSection.replaceItems(results);
                break;
            }


            case 2: {
                this.dateSection.replaceItems(results);
                break;
            }
        }

        notifyItemChanged(index, "CHECK_PLACEHOLDER");
    }
}
