/*
 * Turns database DAO results into app model lists and writes or clears a few tables. Most load
 * methods take a DAO stream of row lists, log each emission with Timber, and map each list into
 * model objects through switchMap, so a newer list drops the conversion of an older one.
 * loadEquipmentCategories instead joins two sorted Flowables. insertTargetGroups and the clear
 * methods call the DAOs directly, while clearTargetGroupsAsync wraps the deletion in a Completable
 * that runs on subscription. All methods share the one AppDatabase given to the constructor.
 */
package app.sync;

import app.model.DeviceRecord;
import app.model.EquipmentCategoryData;
import app.model.EquipmentItemData;
import app.model.PropertyData;
import app.model.SolutionData;
import app.model.SolutionRoleData;
import app.model.SolutionStatusData;
import app.model.SolutionTypeData;
import app.model.Size;
import app.model.TargetGroupData;
import app.model.TypeData;

import com.welravia.aware.core.db.AppDatabase;
import com.welravia.aware.core.db.EquipmentItemEntity;
import com.welravia.aware.core.db.EquipmentCategoryDao;
import com.welravia.aware.core.db.EquipmentItemDao;
import com.welravia.aware.core.db.EquipmentCategoryEntity;
import com.welravia.aware.core.db.TargetGroupDao;
import com.welravia.aware.core.db.TargetGroupEntity;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DataRepository {

    /**
     * The source of every DAO used below.
     */
    private final AppDatabase database;

    public DataRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Shared with clearTargetGroupsAsync; called directly, it runs at once on the caller's thread.
     */
    private void clearTargetGroups() {
        database.getTargetGroupDao().deleteAll();
    }

    /**
     * Inserts one row per group, in list order. An empty list writes nothing. The record takes id,
     * name, active flag and customer id in that order, which differs from the TargetGroupData
     * constructor order used in loadTargetGroups.
     */
    public void insertTargetGroups(List<TargetGroupData> targetGroups) {
        // The DAO is fetched once and reused for every insert in the loop.
        TargetGroupDao targetGroupDao = database.getTargetGroupDao();
        for (TargetGroupData targetGroup : targetGroups) {
            targetGroupDao.insert(
                new TargetGroupEntity(
                    targetGroup.getId(),
                    targetGroup.getName(),
                    targetGroup.getActive(),
                    targetGroup.getCustomerId()
                )
            );
        }
    }

    /**
     * Empties every table of the database in one call, not only the target group and equipment
     * category tables the other clear methods handle.
     */
    public void clearTables() {
        database.clearAllTables();
    }

    /**
     * This is the DAO that loadEquipmentCategories reads its categories from, so this empties the category side
     * of the groups list.
     */
    public void clearEquipmentCategories() {
        database.getEquipmentCategoryDao().deleteAll();
    }

    /**
     * Performs the same target-group deletion as clearTargetGroups, but only when the returned Completable is
     * used.
     */
    public Completable clearTargetGroupsAsync() {
        // Each subscription runs the deletion again, and a DAO error reaches the subscriber
        // through onError.
        return
            Completable.fromAction(
                () ->
                    clearTargetGroups()
            );
    }

    /**
     * Rows come from the customer DAO filtered by the given id. Each row becomes a DeviceRecord with
     * id, name, external id and its source, timezone id and active flag, in constructor order.
     */
    public Observable<List<DeviceRecord>> loadCustomer(long id) {
        // getById emits a fresh row list on each change, and switchMap maps it. An empty row list
        // still yields one empty list, because toList emits even when there are no items.
        return
            database
                .getCustomerDao()
                .getById(
                    id
                )
                .doOnNext(
                    msg ->
                        timber.log.Timber.d("Customer Updated")
                )
                .switchMap(
                    itemList ->
                        Observable
                            .fromIterable(
                                itemList
                            )
                            .map(
                                record ->
                                    new DeviceRecord(
                                        record.getId(),
                                        record.getName(),
                                        record.getExternalId(),
                                        record.getExternalIdSource(),
                                        record.getTimezoneId(),
                                        record.isActive()
                                    )
                            )
                            .toList()
                            .toObservable()
                );
    }

    /**
     * combineLatest emits nothing until both the category stream and the item stream have emitted
     * once. After that, a change to either list rebuilds the whole result. onBackpressureLatest
     * keeps only the newest list of each stream when the join falls behind.
     */
    public Observable<List<EquipmentCategoryData>> loadEquipmentCategories() {
        final EquipmentCategoryDao categoryDao = database.getEquipmentCategoryDao();
        final EquipmentItemDao itemDao = database.getEquipmentItemDao();
        // The joined Flowable is turned into an Observable so the return type matches the other
        // load methods.
        return
            io.reactivex.Flowable.combineLatest(
                categoryDao.getAll("name asc").onBackpressureLatest(),
                itemDao.getAll("name asc").onBackpressureLatest(),
                ((categoryData, allItems) -> {

                    // Keys are category ids, each mapped to the items found for it. A repeated
                    // category id replaces the earlier empty list, so both of those categories
                    // later share one item list.
                    final Map<String, List<EquipmentItemData>> categoriesMap = new HashMap<>();

                    for (EquipmentCategoryEntity pair : categoryData) {
                        categoriesMap.put(pair.getId(), new LinkedList<>());
                    }

                    // Items are walked in their name order and appended, so the items inside each
                    // category stay sorted by name.
                    for (EquipmentItemEntity pair : allItems) {
                        final List<EquipmentItemData> categoryItemList = categoriesMap.get(pair.getCategoryId());
                        // Items whose category id matches no category are dropped. For example, an
                        // item with category "9" is skipped when no category "9" exists.
                        if (categoryItemList == null) {
                            continue;
                        }
                        // Items are built from name and id, unlike Defaults.emptyItem, which
                        // passes only a name.
                        EquipmentItemData equipment = new EquipmentItemData(pair.getName(), pair.getId());
                        categoryItemList.add(equipment);
                    }

                    final List<EquipmentCategoryData> result = new LinkedList<>();

                    // Output follows the category stream's name order, one entry per category row,
                    // including categories with no items. Example: categories A and B, item x in A
                    // and item y in an unknown category give A with [x] and B with [].
                    for (EquipmentCategoryEntity categoryPair : categoryData) {
                        final List<EquipmentItemData> categoryItems = categoriesMap.get(categoryPair.getId());
                        // categoryItems is never null here, because every category id was put in
                        // the map above; the copy gives each result its own list.
                        final EquipmentCategoryData category = new EquipmentCategoryData(categoryPair.getName(), categoryPair.getId(), new LinkedList<>(categoryItems));
                        result.add(category);
                    }

                    return result;
                })
            ).toObservable();
    }

    /**
     * Rows arrive sorted by name from the DAO, and each becomes a PropertyData of name then id,
     * the same order Defaults uses.
     */
    public Observable<List<PropertyData>> loadProperties() {
        return
            database
                .getPropertyDao()
                .getAll("name asc")
                .doOnNext(
                    msg ->
                        timber.log.Timber.d("Properties Updated")
                )
                .switchMap(
                    itemList ->
                        Observable
                            .fromIterable(
                                itemList
                            )
                            .map(
                                record ->
                                    new PropertyData(
                                        record.getName(),
                                        record.getId()
                                    )
                            )
                            .toList()
                            .toObservable()
                )
        ;
    }

    /**
     * Same mapping as loadAllSolutions, limited to the rows the deployment DAO returns for one solution id.
     */
    public Observable<List<SolutionData>> loadSolutions(long solutionId) {
        // Each row's id is parsed with Integer.parseInt for the status, so a non-numeric or
        // out-of-range id throws NumberFormatException and ends the stream with an error.
        return
            database
                .getDeploymentDao()
                .getById(
                    solutionId
                )
                .doOnNext(
                    msg ->
                        timber.log.Timber.d("Solutions Updated")
                )
                .switchMap(
                    itemList ->
                        Observable
                            .fromIterable(
                                itemList
                            )
                            .map(
                                record ->
                                    new SolutionData(
                                        record.getId(),
                                        record.getName(),
                                        new SolutionTypeData(
                                            record.getTypeName(),
                                            record.getTypeId(),
                                            record.getTypeTwoLetters(),
                                            true
                                        ),
                                        new PropertyData(
                                            record.getPropertyName(),
                                            record.getPropertyId()
                                        ),
                                        record.getTargetCount(),
                                        record.isActive(),
                                        record.getCustomerId(),
                                        new SolutionStatusData(
                                            Integer.parseInt(record.getId()),
                                            Collections.emptySet(),
                                            Collections.emptySet(),
                                            0,
                                            0,
                                            Collections.emptyMap(),
                                            new Size(
                                                null,
                                                0,
                                                0
                                            )
                                        )
                                    )
                            )
                            .toList()
                            .toObservable()
                )
        ;
    }


    /**
     * Roles arrive from the DAO sorted by name and become SolutionRoleData of name, solution type
     * id, id and active flag, the order Defaults.emptyRole follows.
     */
    public Observable<List<SolutionRoleData>> loadSolutionRoles() {
        return
            database
                .getSolutionRoleDao()
                .getAllSorted(
                    "name asc"
                )
                .doOnNext(
                    msg ->
                        timber.log.Timber.d("Solution Roles Updated")
                )
                .switchMap(
                    itemList ->
                        Observable
                            .fromIterable(
                                itemList
                            )
                            .map(
                                record ->
                                    new SolutionRoleData(
                                        record.getName(),
                                        record.getSolutionTypeId(),
                                        record.getId(),
                                        record.isActive()
                                    )
                            )
                            .toList()
                            .toObservable()
                )
        ;
    }

    /**
     * Same mapping as loadSolutionRoles, but only for one solution type, sorted by name.
     */
    public Observable<List<SolutionRoleData>> loadSolutionRolesFor(long solutionTypeId) {
        // Logs the same message as loadSolutionRoles, so log lines do not tell the two queries
        // apart.
        return
            database
                .getSolutionRoleDao()
                .getByTypeIdSorted(
                    solutionTypeId,
                    "name asc"
                )
                .doOnNext(
                    msg ->
                        timber.log.Timber.d("Solution Roles Updated")
                )
                .switchMap(
                    itemList ->
                        Observable
                            .fromIterable(
                                itemList
                            )
                            .map(
                                record ->
                                    new SolutionRoleData(
                                        record.getName(),
                                        record.getSolutionTypeId(),
                                        record.getId(),
                                        record.isActive()
                                    )
                            )
                            .toList()
                            .toObservable()
                )
        ;
    }

    /**
     * Each solution type row keeps only its name, id and active flag, and a new row list replaces
     * the previous mapping through switchMap.
     */
    public Observable<List<TypeData>> loadSolutionTypes() {
        return
            database
                .getSolutionTypeDao()
                .getAllSorted(
                    "name asc"
                )
                .doOnNext(
                    msg ->
                        timber.log.Timber.d("Solution Types Updated")
                )
                .switchMap(
                    itemList ->
                        Observable
                            .fromIterable(
                                itemList
                            )
                            .map(
                                record ->
                                    new TypeData(
                                        record.getName(),
                                        record.getId(),
                                        record.isActive()
                                    )
                            )
                            .toList()
                            .toObservable()
                )
        ;
    }

    /**
     * Every solution gets a placeholder status: its id parsed as an int, empty sets and an empty
     * map, zero counts, and a Size of 0 out of 0. The nested type is always marked active,
     * whatever the row holds, and a non-numeric id makes the stream fail at parseInt.
     */
    public Observable<List<SolutionData>> loadAllSolutions() {
        return
            database
                .getDeploymentDao()
                .getAllSorted(
                    "name asc"
                )
                .doOnNext(
                    msg ->
                        timber.log.Timber.d("Solutions Updated")
                )
                .switchMap(
                    itemList ->
                        Observable
                            .fromIterable(
                                itemList
                            )
                            .map(
                                record ->
                                    new SolutionData(
                                        record.getId(),
                                        record.getName(),
                                        new SolutionTypeData(
                                            record.getTypeName(),
                                            record.getTypeId(),
                                            record.getTypeTwoLetters(),
                                            true
                                        ),
                                        new PropertyData(
                                            record.getPropertyName(),
                                            record.getPropertyId()
                                        ),
                                        record.getTargetCount(),
                                        record.isActive(),
                                        record.getCustomerId(),
                                        new SolutionStatusData(
                                            Integer.parseInt(record.getId()),
                                            Collections.emptySet(),
                                            Collections.emptySet(),
                                            0,
                                            0,
                                            Collections.emptyMap(),
                                            new Size(
                                                null,
                                                0,
                                                0
                                            )
                                        )
                                    )
                            )
                            .toList()
                            .toObservable()
                )
        ;
    }


    /**
     * Unlike the other load methods, this one logs nothing. Groups for one customer come in DAO
     * order, with null in their last three fields.
     */
    public Observable<List<TargetGroupData>> loadTargetGroups(long customerId) {
        return
                database
                        .getTargetGroupDao()
                        .getByCustomerId(
                                customerId
                        )
                        .switchMap(
                                itemList ->
                                        Observable
                                                .fromIterable(
                                                        itemList
                                                )
                                                .map(
                                                        record ->
                                                                new TargetGroupData(
                                                                        record.getId(),
                                                                        record.isActive(),
                                                                        record.getName(),
                                                                        record.getCustomerId(),
                                                                        null,
                                                                        null,
                                                                        null
                                                                )
                                                )
                                                .toList()
                                                .toObservable()
                        )
                ;
    }

    /**
     * No sort string is passed, so types come in whatever order getById returns them; the argument
     * is a boxed Long.
     */
    public Observable<List<TypeData>> loadTargetTypes(Long targetTypeId) {
        return
            database
                .getTargetTypeDao()
                .getById(
                    targetTypeId
                )
                .doOnNext(
                    msg ->
                        timber.log.Timber.d("Target Types Updated")
                )
                .switchMap(
                    itemList ->
                        Observable
                            .fromIterable(
                                itemList
                            )
                            .map(
                                record ->
                                    new TypeData(
                                        record.getName(),
                                        record.getId(),
                                        record.isActive()
                                    )
                            )
                            .toList()
                            .toObservable()
                )
        ;
    }

    /**
     * Returns the target types linked to one solution type, sorted by name and mapped like
     * loadTargetTypes.
     */
    public Observable<List<TypeData>> loadTargetTypesFor(long solutionTypeId) {
        return
            database
                .getTargetTypeDao()
                .getBySolutionTypeId(
                    solutionTypeId,
                    "name asc"
                )
                .doOnNext(
                    msg ->
                        timber.log.Timber.d("Target Types Updated")
                )
                .switchMap(
                    itemList ->
                        Observable
                            .fromIterable(
                                itemList
                            )
                            .map(
                                record ->
                                    new TypeData(
                                        record.getName(),
                                        record.getId(),
                                        record.isActive()
                                    )
                            )
                            .toList()
                            .toObservable()
                )
        ;
    }
}
