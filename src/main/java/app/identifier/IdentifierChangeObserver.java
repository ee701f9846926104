/*
 * Forwards content-change notifications to an IdentifierClient, passing along the request id and
 * key fixed when the observer was built.
 */
package app.identifier;

import android.database.ContentObserver;
import android.util.Log;

public class IdentifierChangeObserver extends ContentObserver {
  private IdentifierClient client;
  private int requestId;
  private String key;

  public IdentifierChangeObserver(IdentifierClient client, int id, String key) {
    // Passing no Handler means onChange runs on whichever thread delivers the notification, not on
    // a looper.
    super(null);
    this.client = client;
    requestId = id;
    this.key = key;
  }

  @Override
  public void onChange(boolean selfChange) {
    if (client != null) {
      client.handleChange(requestId, key);
    } else {
      Log.e("VMS_IDLG_SDK_Observer", "mIdentifierIdClient is null");
    }
  }
}
