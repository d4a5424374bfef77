/*
 * Lists the MFA channels, each with its value string and subtitle and button text resources.
 */
package app.mfa.state

import com.normerio.R

enum class MfaMethod(
  val value: String,
  val resourceIdSubtitle: Int,
  val resourceIdTextButton: Int
) {
  EMAIL(
    "email",
    R.string.mfa_email_subtitle,
    R.string.mfa_email_text_button,
  ),
  SMS(
    "sms",
    R.string.mfa_sms_subtitle,
    R.string.mfa_sms_text_button
  ),
}
