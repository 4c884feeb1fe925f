package pageconfig

/** A page's loading state: whether the page shows its loading view while its content loads. */
class ViewStateLoading(val isLoading: Boolean)
