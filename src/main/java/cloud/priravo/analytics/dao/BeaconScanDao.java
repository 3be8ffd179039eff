/*
 * Declares the Room queries for the BeaconScan table: a limited batch read, an insert that ignores
 * conflicting rows, deletion of given scans, and a full clear that reports how many rows were
 * removed.
 */
package cloud.priravo.analytics.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cloud.priravo.analytics.model.BeaconScan;

import java.util.List;

@Dao
public interface BeaconScanDao {
	@Query("SELECT * FROM BeaconScan LIMIT :size")
	List<BeaconScan> getScans(int size);

	@Insert(onConflict = OnConflictStrategy.IGNORE)
	void insert(BeaconScan scan);

	@Delete
	void delete(List<BeaconScan> scans);

	@Query("DELETE FROM BeaconScan")
	int removeAll();
}
