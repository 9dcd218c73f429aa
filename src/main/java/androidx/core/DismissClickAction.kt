/*
 * Dismiss handler that shows an interstitial ad only when the info's showInterAd is set, then
 * dispatches ShowSuccessInfoDialog.
 */
package androidx.core

internal class DismissClickAction(
  private val info: SuccessInfo,
  private val showInterPageAds: () -> Unit
) : () -> Unit {
  override operator fun invoke() {
    if (info.showInterAd) {
      showInterPageAds()
    }
    AppState.dispatch(ActionEvent.ShowSuccessInfoDialog)
  }
}
