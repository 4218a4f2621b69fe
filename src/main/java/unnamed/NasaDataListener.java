/*
 * Callback interface that hands a NasaPlusData result to its receiver.
 */
package unnamed;

import com.talnotor.iss_free.entity.NasaPlusData;

public interface NasaDataListener {
    void onDataReceived(NasaPlusData nasaPlusData);
}
