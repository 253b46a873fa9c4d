package app.base.callback;

/**
 * An option of a list load handed to ListViewCallback. No option is defined yet: the one list
 * presenter (TaskCategoryPresenter) passes none.
 */
public class LoadOption {
}
