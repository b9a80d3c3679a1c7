/*
 * Static helpers built on a JPA EntityManager fetched from the Spring context: evicting entities
 * from the Hibernate session, persisting one entity or a list in transactions, splitting large IN
 * lookups into concurrent chunks, and loading selected columns into beans. The insert and
 * partial-field methods each get a manager, do their work and close it in a finally block. Insert
 * failures roll back any active transaction before the exception leaves. findAllByIds does no
 * database work itself; it only slices the id list and merges what the caller's function returns.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.exception.BeyondInSizeException;
import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.abc.service.exception.JpaServiceException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.EcpI18nUtil;
import com.syrotro.ecp.service.tool.OSGiUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;

import org.hibernate.jpa.HibernateEntityManager;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * JPA工具类，包含分批次IN查询、分批次持久化等功能。
 */
public final class BlockJpaUtil {

	/** log */
	private static final IEcpLog LOG = EcpLogFactory.getLog(BlockJpaUtil.class);
	/** 批量插入和更新的批次数量 */
	private static final int BATCH_SIZE = 100;
	/** 分批次in查询时，每次in的ids最大数量*/
	public static final int MAX_IN_SIZE = 1000;
	/** 分批次in查询时，最大支持的ids数量 */
	private static final int TOTAL_MAX_IN_SIZE = 20000;
	
	/**
	 * 获取实体管理器
	 * 
	 * @return 实体管理器
	 */
	public static EntityManager getEntityManager() {
		// The bean is looked up on every call. Each caller below except the two evict methods
		// closes the manager it gets in its own finally block.
		return OSGiUtil.getSpringBean(EntityManager.class);
	}

	private BlockJpaUtil() {

	}

	/**
	 * 从缓存中清除一个实体对象。
	 * 
	 * @param entity 实体对象
	 * @param <T> 泛型类型
	 */
	public static <T> void evict(T entity) {
		if (Objects.isNull(entity)) {
			return;
		}

		// The cast requires the manager to be Hibernate's implementation; any other JPA provider
		// fails here with ClassCastException.
		HibernateEntityManager entityManager = (HibernateEntityManager) getEntityManager();
		entityManager.getSession().evict(entity);
	}

	/**
	 * 从缓存中清除一组实体对象。
	 * 
	 * @param list 实体集合
	 * @param <T> 泛型
	 */
	public static <T> void evict(List<T> list) {
		if (BlockCollectionUtil.isEmpty(list)) {
			return;
		}

		// Null elements are skipped by the single-entity overload, so a list containing nulls does
		// not fail.
		list.forEach(BlockJpaUtil::evict);
	}
	
	
	
	/**
	 * 插入单条记录，并且提交事务
	 * @param entity 单条记录实体
	 * @param <T> 泛型
	 */
	public static <T> void insertThenCommit(T entity) {
		if (null == entity) {
			return;
		}
		EntityManager entityManager = null;
		EntityTransaction transaction = null;
		try {
			entityManager = getEntityManager();
			transaction = entityManager.getTransaction();
			transaction.begin();
			
			entityManager.persist(entity);
			
			transaction.commit();
		} catch (Exception e) {
			if (LOG.isErrorEnabled()) {
				LOG.error("insertThenCommit失败：" + e.getMessage(), e);
			}
			if (transaction != null && transaction.isActive()) {
				transaction.rollback();
			}
			
			// The original exception is rethrown unwrapped, unlike batchInsert, which wraps it in
			// EcpRuntimeException.
			throw e;
		} finally {
			if (null != entityManager) {
				entityManager.close();
			}
		}
		
		
	}

	/**
	 * 批量持久化数据实体，并且分批提交事务。
	 * 
	 * @param list 实体集合
	 * @param <T> 泛型
	 */
	public static <T> void batchInsert(List<T> list) {
		if (null == list || list.isEmpty()) {
			return;
		}

		EntityManager entityManager = null;
		EntityTransaction transaction = null;
		try {
			// 批量持久化实体，分批提交事务
			entityManager = getEntityManager();
			transaction = entityManager.getTransaction();
			transaction.begin();
			
			for (int i = 0; i < list.size(); i++) {
				// Every 100 persists the pending inserts are flushed, the persistence context
				// cleared and the transaction committed before a new one begins. For 250 entities,
				// commits happen before index 100, before index 200, and after the loop for the
				// last 50.
				if (i > 0 && i % BATCH_SIZE == 0) {
					entityManager.flush();
					entityManager.clear();
					transaction.commit();
					transaction.begin();
				}
				entityManager.persist(list.get(i));
			} 
			transaction.commit();
		} catch (Exception e) {
			if (LOG.isErrorEnabled()) {
				LOG.error("batchInsert失败：" + e.getMessage(), e);
			}
			if (transaction != null && transaction.isActive()) {
				// Only the open batch is rolled back; batches already committed stay in the
				// database.
				transaction.rollback();
			}
			
			throw new EcpRuntimeException("", EcpI18nUtil.localizedString("BlockJpaUtil_batchInsert_172", "批量插入错误：") + e.getMessage(), e);
		} finally {
			if (null != entityManager) {
				entityManager.close();
			}
		}
		
	}

	/**
	 * 分批次根据IN的条件进行查询。
	 * 
	 * @param func 待回调的方法体
	 * @param ids id集合
	 * @param <P> IN元素类型
	 * @param <T> 泛型
	 * @return 查询结果集合
	 */
	public static <P, T> List<T> findAllByIds(Function<List<P>, List<T>> func, List<P> ids) {
		// 检查参数
		if (null == func) {
			throw new EmptyValueException("ABC.0001", EcpI18nUtil.localizedString("BlockJpaUtil_findAllByIds_188", "参数错误：func为空。"));
		}
		if (BlockCollectionUtil.isEmpty(ids)) {
			throw new EmptyValueException("ABC.0001", EcpI18nUtil.localizedString("BlockJpaUtil_findAllByIds_191", "参数错误：ids为空。"));
		}
		// At most 20000 ids are accepted, so 20001 throws before any query runs.
		if (ids.size() > TOTAL_MAX_IN_SIZE) {
			throw new BeyondInSizeException("ABC.0008", EcpI18nUtil.localizedString("BlockJpaUtil_findAllByIds_194", "错误：超过IN操作元素个数上线。"));
		}
		if (LOG.isInfoEnabled()) {
			String msg = String.format("分批次IN查询记录条数：%s", ids.size());
			LOG.info(msg);
		}
		
		MonitorUtil monitor = MonitorUtil.getInstance(LOG);
		long start = monitor.getStartTime();
		
		// Up to 1000 ids run on the calling thread in one call, with no thread pool, no timeout
		// and no elapsed-time log.
		if (ids.size() <= MAX_IN_SIZE) {
			return func.apply(ids);
		}
		
		List<T> dataList = new ArrayList<>();
		List<Future<List<T>>> futureList = new ArrayList<>();
		try {
			// For 2500 ids the slices are [0,1000), [1000,2000) and [2000,2500); the last slice is
			// cut short by Math.min.
			for (int i = 0; i < ids.size(); i += MAX_IN_SIZE) {
				int length = Math.min(ids.size(), i + MAX_IN_SIZE);
				
				List<P> subIds = ids.subList(i, length);
				// Each slice is a subList view backed by ids, so the caller must not add to or
				// remove from ids while the tasks run.
				final Future<List<T>> future = CompletableFuture.supplyAsync(() -> func.apply(subIds), CommonUtil.getThreadPoolExecutor());
				futureList.add(future);
			}
			
			for (int i = 0; i < futureList.size(); i++) {
				Future<List<T>> future = futureList.get(i);
				// Results are merged in slice order, so the output follows the order of the ids.
				// Each get waits up to 10 seconds from the moment it is called, and a timeout or
				// task failure becomes a JpaServiceException.
				dataList.addAll(future.get(10, TimeUnit.SECONDS));
			}
		} catch (Exception e) {
			String msg = String.format(EcpI18nUtil.localizedString("BlockJpaUtil_findAllByIds_229", "批量in查询失败：%s"), e.getMessage());
			throw new JpaServiceException("ABC.0037", msg, e);
		}
		
		monitor.monitor("分批次IN查询耗时", start);
		return dataList;
	}
	
	/**
	 * 查询一个表中的部分字段。
	 * 
	 * @param fields 待查询字段集合
	 * @param clazz 实体类型，可以与表的持久化实体不一致，只要字段名是匹配的即可，传递空时抛出异常
	 * @param ids id集合，不能为空
	 * @param <T> 泛型类
	 * @return 查询出来的实体集合
	 */
	public static <T> List<T> findPartOfFieldsByIds(List<String> fields, Class<T> clazz, List<String> ids) {
		if (BlockCollectionUtil.isEmpty(fields)) {
            throw new EmptyValueException("ABC.0001", EcpI18nUtil.localizedString("BlockJpaUtil_findPartOfFieldsByIds_246", "参数错误：fields为空。"));
		}
		if (null == clazz) {
            throw new EmptyValueException("ABC.0001", EcpI18nUtil.localizedString("BlockJpaUtil_findPartOfFieldsByIds_249", "参数错误：clazz为空。"));
		}
		if (BlockCollectionUtil.isEmpty(ids)) {
            throw new EmptyValueException("ABC.0001", EcpI18nUtil.localizedString("BlockJpaUtil_findPartOfFieldsByIds_252", "参数错误：ids为空。"));
		}
		
		List<T> resultList = new ArrayList<>();
		
		StringBuilder builder = new StringBuilder();
		// With fields [code, name] and an entity class a.b.Item this builds "select code, name
		// from a.b.Item where gid in (:ids)". The canonical class name is used as the entity name,
		// and field names go into the query text unchanged.
		builder.append("select ").append(fields.stream().collect(Collectors.joining(", "))).append(" from ")
					.append(clazz.getCanonicalName())
					.append(" where gid in (:ids)");
		
		EntityManager em = null;
		List<?> objArrs = null;
		try {
			em = BlockJpaUtil.getEntityManager();
			// The ids are sent in a single IN clause, without the chunking or size limit of
			// findAllByIds.
			objArrs = em.createQuery(builder.toString()).setParameter("ids", ids).getResultList();
		} catch (Exception e) {
			if(LOG.isErrorEnabled()) {
				LOG.error("查询部分字段失败："+ e.getMessage(), e);
			}
			throw new EcpRuntimeException("", EcpI18nUtil.localizedString("BlockJpaUtil_findPartOfFieldsByIds_273", "查询部分字段失败：") + e.getMessage(), e);
		} finally {
            if (em != null) {
                // The manager is closed before rows are mapped, so mapping works only on the
                // values already returned.
                em.close();
            }
        }
		
		if (!BlockCollectionUtil.isEmpty(objArrs)) {
			objArrs.forEach(objArr -> {
                try {
                    T t = clazz.newInstance();
                    BeanWrapper bw = new BeanWrapperImpl(t);
                    Object[] arr = null;
                    // A query selecting one field returns a bare value per row, which is wrapped
                    // so that arr[i] works the same as for multi-field rows.
                    if (fields.size() > 1) {
                        arr = (Object[]) objArr;
                    } else {
                        arr = new Object[]{objArr};
                    }
                    for (int i = 0; i < fields.size(); i++) {
                        if (!fields.get(i).contains(".")) {
                            bw.setPropertyValue(fields.get(i), arr[i]);
                        } else { // 处理实体中的属性值再实例化，并添加
                            // Only the first two segments of a dotted name are used. The parent
                            // already on t is reused, else a new one is created through its
                            // no-arg constructor, and set on t.
                            String[] fNames = fields.get(i).split("\\.");
                            String fParent = fNames[0];
                            String fSon = fNames[1];
                            Class<?> clsP = bw.getPropertyType(fParent);
                            Object objP = bw.getPropertyValue(fParent);
                            // A parent created here needs a no-arg constructor; a failure inside
                            // the loop aborts the whole result with EcpRuntimeException.
                            objP = objP != null ? objP : clsP.newInstance();
                            BeanWrapper bwSub = new BeanWrapperImpl(objP);
                            bwSub.setPropertyValue(fSon, arr[i]);
                            bw.setPropertyValue(fParent, objP);
                        }
                    }
                    resultList.add(t);
                } catch (Exception e) {
                    if (LOG.isErrorEnabled()) {
                        LOG.error("拼装对象失败：" + e.getMessage(), e);
                    }
                    throw new EcpRuntimeException("", EcpI18nUtil.localizedString("BlockJpaUtil_findPartOfFieldsByIds_313", "拼装对象失败：") + e.getMessage(), e);
                }
            });
		}
		
		return resultList;
	}
	
	public static void main(String[] args) {
		// The twelve ids are within MAX_IN_SIZE, so findByIds runs directly on this thread and the
		// 10-second wait in findAllByIds does not apply.
		List<String> ids = Arrays.asList("a", "b", "c", "d", "e", "f", "a1", "b1", "c1", "d1", "e1", "f1");
		Operator optr = new Operator();
		List<String> result = BlockJpaUtil.findAllByIds(optr::findByIds, ids);
		System.out.println("result=" + result);
	}
	
	static class Operator {
		public List<String> findByIds(List<String> ids) {
			try {
				Thread.sleep(11000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Each id gets a leading "0", so "a" comes back as "0a".
			return ids.stream().map(str -> "0" + str).collect(Collectors.toList());
		}
	} 
}
