package unnamed;

import com.talnotor.iss_free.entity.IssFactData;

/**
 * Receives a loaded ISS fact.
 */
public interface FactListener {
    /**
     * Single-method callback, so a lambda can implement it.
     */
    void onFactLoaded(IssFactData factData);
}
