/*
 * An empty class marked for New Relic agent instrumentation; it declares no members.
 */
package jp.co.dortavo.clientsideresponse;

import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
class GsonUtils {
}
