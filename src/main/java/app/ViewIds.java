/*
 * Holds the privacy policy container's view id, copied from R.id.
 */
package app;

import jp.co.dorneren.fodviewer.tv.R;

public abstract class ViewIds {
    public static int policyContainer = R.id.privacy_policy_container;
}
