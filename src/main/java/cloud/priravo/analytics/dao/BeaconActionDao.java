/*
 * Declares the Room queries for the BeaconAction table: read up to a given number of rows, insert
 * while skipping conflicting rows, delete given rows, and clear the table while returning the
 * removed count.
 */
package cloud.priravo.analytics.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cloud.priravo.analytics.model.BeaconAction;

import java.util.List;

@Dao
public interface BeaconActionDao {
	@Query("SELECT * FROM BeaconAction LIMIT :size")
	List<BeaconAction> getActions(int size);

	@Insert(onConflict = OnConflictStrategy.IGNORE)
	void insert(BeaconAction action);

	@Delete
	void delete(List<BeaconAction> action);

	@Query("DELETE FROM BeaconAction")
	int removeAll();
}
