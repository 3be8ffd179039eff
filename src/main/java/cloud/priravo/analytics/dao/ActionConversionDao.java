/*
 * Declares the Room queries for the ActionConversion table: a bounded read, deletion of given rows
 * or of all rows, and a transactional insert-then-raise that records a conversion without lowering
 * a type already stored.
 */
package cloud.priravo.analytics.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import cloud.priravo.analytics.model.ActionConversion;

import java.util.List;

@Dao
public abstract class ActionConversionDao {
	@Query("SELECT * FROM ActionConversion LIMIT :size")
	public abstract List<ActionConversion> getActions(int size);

	@Delete
	public abstract void delete(List<ActionConversion> conversions);

	@Query("DELETE FROM ActionConversion")
	public abstract int deleteAll();

	@Transaction
	public void insertAndUpdateType(ActionConversion conversion) {
    	insert(conversion);
    	updateType(
    			conversion.getActionInstanceUuid(),
				conversion.getType()
		);
	}

    @Insert(onConflict = OnConflictStrategy.IGNORE)
	protected abstract void insert(ActionConversion conversion);

	/**
	 * Only raises the type. A stored 3 given conversion 5 becomes 5, while a stored 3 given
	 * conversion 2 stays 3, so a repeated uuid keeps the highest type seen.
	 */
	@Query("UPDATE ActionConversion SET type = :conversion WHERE actionInstanceUuid == :actionInstanceUuid AND type < :conversion")
	protected abstract void updateType(String actionInstanceUuid, int conversion);
}
