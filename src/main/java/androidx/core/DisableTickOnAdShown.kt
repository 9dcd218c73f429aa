/*
 * Turns ticking off when called with true; false leaves ticking unchanged.
 */
package androidx.core

val disableTickOnAdShown = { value: Boolean ->
  if (value) PlayerData.setTickEnabled(false)
}
