// Stand-in for Google's User Messaging Platform consent form: only its dismissal listener.
package com.google.android.ump;

/**
 * Only the dismissal listener exists; UMP's ConsentForm also has show().
 */
public class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
