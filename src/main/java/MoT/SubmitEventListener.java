/*
 * Callback for objects that want to be told when a SubmitEvent fires.
 */
package MoT;

import java.util.EventListener;

public interface SubmitEventListener extends EventListener
{
void submitEventAction(SubmitEvent evt);
}
