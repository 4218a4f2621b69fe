package unnamed;

import org.json.JSONObject;

public final class ServerParams {
  public final JSONObject json;

  public ServerParams(JSONObject json) {
    this.json = json;
  }

  // Falls back to "blockID" when "adUnitId" is missing or empty.
  public final String getAdUnitId() {
    String adUnitId = json.optString("adUnitId");
    // optString returns an empty string for a missing key, so the length check triggers the
    // fallback.
    if (adUnitId != null && adUnitId.length() != 0) {
      return adUnitId;
    }
    return json.optString("blockID");
  }

}
