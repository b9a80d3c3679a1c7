/*
 * Turns the non-empty bean properties of a query object into JPA Criteria predicates against an
 * entity root. buildPredicateList reads each declared field through its getter and skips static,
 * primitive-typed and empty values. Enum properties become equality directly; every other value
 * goes to a handler from CLASS_IPREDICATESERVICE_MAP, picked by its runtime class. Handlers read
 * the property name: a start or end prefix gives a bound, a List suffix gives in, an Equal suffix
 * or an id ending on a string gives equality, and any other string gives like. buildSpecification
 * joins the resulting predicates with and.
 */
package com.syrotro.abc.service.jpautils;

import com.syrotro.abc.service.tool.BlockDateUtil;
import com.syrotro.abc.service.tool.BlockSqlUtil;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.EcpI18nUtil;
import com.syrotro.ecp.service.tool.StringUtil;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.metamodel.Attribute;

import org.springframework.data.jpa.domain.Specification;
import org.springframework.util.CollectionUtils;

/**
 * <pre>
 * <b>Predicate工具</b>
 * <b>功能：</b>根据动态查询条件以及Root构造Predicate列表
 * </pre>
 */
public final class PredicateUtil {
    private static final IEcpLog LOG = EcpLogFactory.getLog(PredicateUtil.class);

    //后缀词
    public static final String ID = "id";

    //前缀词
    public static final String START = "start";
    public static final String END = "end";
    public static final String LIST = "List";
    public static final String EQUAL = "Equal";
    /**
     * Value types that isEmpty accepts, matched with isAssignableFrom, so any List implementation
     * or Date subclass counts.
     */
    private static HashSet<Class> CLASS_SET;
    private static HashSet<Class> UN_SUPPORT_CLASS_SET;
    /**
     * Keyed by the supported types; a value is handled by the first key its class is assignable to.
     */
    private static Map<Class, IPredicateService> CLASS_IPREDICATESERVICE_MAP;

    static {
        // Order matters: buildClassSet also creates CLASS_IPREDICATESERVICE_MAP, so it must run
        // before buildIPredicateServicesMap fills the map.
        buildClassSet();
        buildIPredicateServicesMap();
        buildUnClassSet();
    }

    private static void buildIPredicateServicesMap() {
        CLASS_IPREDICATESERVICE_MAP.put(List.class, (cb, root, predicates, displayName, getValue, propertiesSet) -> {
             // Strips the List suffix to find the entity attribute, e.g. "statusList" becomes
             // "status". replace removes every occurrence of "List", not only a trailing one.
             String fieldName= displayName.replace(PredicateUtil.LIST,"");
             if(!propertiesSet.contains(fieldName)) {
                 return;
             }
            predicates.add(cb.in(root.get(fieldName)).value(getValue));
        });
        // ArrayList shares the List handler, so whichever of the two keys the lookup meets first,
        // the result is the same.
        CLASS_IPREDICATESERVICE_MAP.put(ArrayList.class, CLASS_IPREDICATESERVICE_MAP.get(List.class));
        CLASS_IPREDICATESERVICE_MAP.put(Date.class, (cb, root, predicates, displayName, getValue, propertiesSet) -> {
            // Dates only use the start and end prefixes, e.g. "startCreateTime" gives a lower
            // bound on createTime. A Date property with any other name adds no predicate.
            Date dateValue=(Date)getValue;
            String fieldName;
            if(displayName.toLowerCase().startsWith(PredicateUtil.START)) {
                 fieldName=buildStartEnd(displayName);
                 if(!propertiesSet.contains(fieldName)) {
                     return;
                 }
                // A lower bound at exactly 00:00:00 goes through BlockDateUtil.setZeroTime, and an
                // upper bound at 00:00:00 through setLastTime below; a date with any time of day
                // set is compared as given.
                predicates.add(cb.greaterThanOrEqualTo(root.get(fieldName), timeZero(dateValue) ? BlockDateUtil.setZeroTime(dateValue) : dateValue));
            }
            else if(displayName.toLowerCase().startsWith(PredicateUtil.END)) {
                 fieldName=buildStartEnd(displayName);
                 if(!propertiesSet.contains(fieldName)) {
                     return;
                 }
                predicates.add(cb.lessThanOrEqualTo(root.get(fieldName), timeZero(dateValue) ? BlockDateUtil.setLastTime(dateValue) : dateValue));
            }
        });
        // Shared by Integer, int, Long, Double and Float. The "start" and "end" prefixes give
        // inclusive bounds, and any other name gives equality.
        IPredicateService integerPredicateService=(cb, root, predicates, displayName, getValue, propertiesSet) -> {
            String fieldName;
            if(displayName.toLowerCase().startsWith(PredicateUtil.START)) {
                 fieldName=buildStartEnd(displayName);
                 if(!propertiesSet.contains(fieldName)) {
                     return;
                 }
                predicates.add(cb.greaterThanOrEqualTo(root.get(fieldName), (Comparable)getValue));
            }
            else if(displayName.toLowerCase().startsWith(PredicateUtil.END)) {
                 fieldName=buildStartEnd(displayName);
                 if(!propertiesSet.contains(fieldName)) {
                     return;
                 }
                predicates.add(cb.lessThanOrEqualTo(root.get(fieldName), (Comparable)getValue));
            }
            else{
               // Without a prefix, the property name itself must be an entity attribute, e.g.
               // "age" gives age = value.
               fieldName=displayName;
               if(!propertiesSet.contains(fieldName)) {
                   return;
               }
                predicates.add(cb.equal(root.get(fieldName), getValue));
            }
        };
        CLASS_IPREDICATESERVICE_MAP.put(Integer.class, integerPredicateService);
        CLASS_IPREDICATESERVICE_MAP.put(int.class, integerPredicateService);
        CLASS_IPREDICATESERVICE_MAP.put(Long.class, integerPredicateService);
        CLASS_IPREDICATESERVICE_MAP.put(Double.class, integerPredicateService);
        CLASS_IPREDICATESERVICE_MAP.put(Float.class, integerPredicateService);
        // Uses the same naming rules as the numeric handler, with the value cast to BigDecimal for
        // the bound comparisons.
        CLASS_IPREDICATESERVICE_MAP.put(BigDecimal.class, (cb, root, predicates, displayName, getValue, propertiesSet) -> {
            String fieldName;
            if(displayName.toLowerCase().startsWith(PredicateUtil.START)) {
                 fieldName=buildStartEnd(displayName);
                 if(!propertiesSet.contains(fieldName)) {
                     return;
                 }
                predicates.add(cb.greaterThanOrEqualTo(root.get(fieldName), (BigDecimal)getValue));
            }
            else if(displayName.toLowerCase().startsWith(PredicateUtil.END)) {
                 fieldName=buildStartEnd(displayName);
                 if(!propertiesSet.contains(fieldName)) {
                     return;
                 }
                predicates.add(cb.lessThanOrEqualTo(root.get(fieldName), (BigDecimal)getValue));
            }
            else{
               fieldName=displayName;
               if(!propertiesSet.contains(fieldName)) {
                   return;
               }
                predicates.add(cb.equal(root.get(fieldName), getValue));
            }
        });
        CLASS_IPREDICATESERVICE_MAP.put(String.class, (cb, root, predicates, displayName, getValue, propertiesSet) -> {
            String fieldName=displayName;
            // An Equal suffix forces an exact match on the stripped name, e.g. "nameEqual" gives
            // name = value. This check runs before the id rule and the like fallback.
            if(displayName.endsWith(PredicateUtil.EQUAL)){
               fieldName= displayName.replace(PredicateUtil.EQUAL,"");
               if(!propertiesSet.contains(fieldName)) {
                   return;
               }
                predicates.add(cb.equal(root.get(fieldName), getValue));
            }else    if(!propertiesSet.contains(fieldName)) {
                return;
            }
            else if(displayName.toLowerCase().endsWith(PredicateUtil.ID)){
                predicates.add(cb.equal(root.get(fieldName), getValue));
            } else {
                //转义like值中的通配符。
                predicates.add(cb.like(root.get(fieldName), "%" + BlockSqlUtil.escapeLikeValue((String) getValue) + "%", '\\'));
            }
        });
    }

    /**
     * CLASS_SET includes Enum.class so enum values pass isEmpty; the enum branch in
     * buildPredicateList then handles them, since the handler map has no Enum key.
     */
    private static void buildClassSet() {
        //不为空的判断参考值，其余视为空。
        CLASS_SET = new HashSet<>();
        CLASS_SET.add(Integer.class);
        CLASS_SET.add(Double.class);
        CLASS_SET.add(Long.class);
        CLASS_SET.add(Float.class);
        CLASS_SET.add(String.class);
        CLASS_SET.add(Date.class);
        CLASS_SET.add(List.class);
        CLASS_SET.add(ArrayList.class);
        CLASS_SET.add(BigDecimal.class);
        CLASS_SET.add(Enum.class);

        // The handler map is created here rather than where it is declared, which is why the
        // static block calls this method first.
        CLASS_IPREDICATESERVICE_MAP = new HashMap<>();
    }
    private static void buildUnClassSet() {
        //目前暂不支持的javabean属性类型,eg:基本数据类型
        UN_SUPPORT_CLASS_SET = new HashSet<>();
        // A primitive property always has a value such as 0 or false and so could never be skipped
        // as empty; fields of these types are left out entirely.
        UN_SUPPORT_CLASS_SET.add(byte.class);
        UN_SUPPORT_CLASS_SET.add(short.class);
        UN_SUPPORT_CLASS_SET.add(int.class);
        UN_SUPPORT_CLASS_SET.add(long.class);
        UN_SUPPORT_CLASS_SET.add(double.class);
        UN_SUPPORT_CLASS_SET.add(float.class);
        UN_SUPPORT_CLASS_SET.add(boolean.class);
        UN_SUPPORT_CLASS_SET.add(char.class);
    }

    /**
     * 禁止实例化
     */
    private PredicateUtil() { }

    /**
     * 构造多个条件的Predicate list
     *
     * @param paramsVO 动态查询对象
     * @param cb       CriteriaBuilder
     * @param root     fromclass实例
     * @return 条件 list
     */
    public static List<Predicate> buildPredicateList(Object paramsVO, CriteriaBuilder cb, Root root) {
        // A null query object gives an empty list, which buildSpecification turns into an empty
        // conjunction.
        if (paramsVO == null) {
            return new ArrayList<>();
        }
        // getDeclaredFields returns only fields declared on this class, so properties inherited
        // from a superclass of the query object are not used.
        Class cls = paramsVO.getClass();
        //获取查询条件的所有成员。
        Field[] fields = cls.getDeclaredFields();
        //获取Entity的javabean属性Set
        Set<String> propertiesSet = new HashSet<>();
        // Collects the entity's attribute names from the JPA metamodel; handlers check names
        // against this set so that query-only properties never reach root.get.
        for (Object o : root.getModel().getAttributes()) {
            Attribute el = (Attribute) o;
            propertiesSet.add(el.getName());
        }
        //声明Predicate list。
        List<Predicate> predicates = new ArrayList<Predicate>();
        PropertyDescriptor pd;
        for (Field field : fields) {
            if (filterField(field)) {
                continue;
            }
            try {
                // The two-argument PropertyDescriptor constructor needs both a getter and a
                // setter, so a field missing either one is logged and skipped.
                pd = new PropertyDescriptor(field.getName(), cls);
            } catch (IntrospectionException e) {//NOSONAR
                if (LOG.isErrorEnabled()){
                   LOG.error(e.getMessage(), e);
                }
                continue;
            }
            Method getMethod = pd.getReadMethod();
            String displayName = pd.getDisplayName();
            //以暴露的属性名的定义为准
            Object getValue;
            try {
                // Getter failures are not skipped like introspection failures; they abort building
                // the whole list with a RuntimeException.
                getValue = getMethod.invoke(paramsVO);
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new RuntimeException(e.getMessage(), e);
            }
            // isEmpty also throws for a value of an unsupported type, which stops the whole list
            // as well.
            if (isEmpty(getValue)) {
                continue;
            }
            if (LOG.isInfoEnabled()){
               LOG.info("getValueType "+pd.getPropertyType());
            }
            // Enum properties bypass the handler map and the propertiesSet check; they are
            // compared for equality on the property name as it is.
            if(pd.getPropertyType().isEnum()){
                predicates.add(cb.equal(root.get(displayName), getValue));
            }
            else {
                //根据类型构造条件。
                IPredicateService predicateService = CLASS_IPREDICATESERVICE_MAP.entrySet().stream()
                        .filter(entry -> entry.getKey().isAssignableFrom(getValue.getClass()))
                        .map(Map.Entry::getValue).findFirst().get();
                // Every class in CLASS_SET except Enum has a key in the map, so a value that
                // passed isEmpty and is not an enum finds a handler, including a Date subclass or
                // a List other than ArrayList.
                predicateService.buildPredicateListByCond(cb,root,predicates,displayName,getValue,propertiesSet);
            }
        }//回到for。下个field。
        return predicates;
    }


    /**
     * 根据动态查询对象构造Specification。
     *
     * @param paramsVO 动态查询对象
     * @return Specification<T> 具体的实体
     */
    public static <T> Specification<T> buildSpecification(final Object paramsVO) {
        // The returned lambda rebuilds the predicate list from paramsVO each time it is applied,
        // so it reads the object's state at query time.
        return (root, query, cb) -> {
            List<Predicate> predicates = buildPredicateList(paramsVO, cb, root);
            // cb.and over zero predicates is an empty conjunction, which is true, so a query
            // object with no usable properties restricts nothing.
            return query.where(cb.and(predicates.toArray(new Predicate[predicates.size()])))
                    .getRestriction();
        };
    }

    /**
     * 判断属性是否为包含目前暂不支持的属性
     *
     * @param field 属性
     * @return true | false
     */
    private static boolean filterField(Field field) {
        return Modifier.isStatic(field.getModifiers())
                || UN_SUPPORT_CLASS_SET.contains(field.getType());
    }

    /**
     * 只处理前缀词。
     * @param s
     * @return
     */
    private static String buildStartEnd(String s) {
        // Strips only a lower-case "start" or "end" and lower-cases the next letter, e.g.
        // "startCreateTime" becomes "createTime". "StartCreateTime" passes the handlers'
        // case-insensitive check but comes back unchanged here.
        String res = s;
        if (s.startsWith(START)) {
            res = toLowerCamel(s.substring(START.length()));
        } else if (s.startsWith(END)) {
            res = toLowerCamel(s.substring(END.length()));
        }
        return res;
    }

    @SuppressWarnings({"deprecation"})
    private static boolean timeZero(Date date) {
        // The deprecated Date getters read the time in the JVM's default time zone. Milliseconds
        // are not checked.
        return date.getHours() == 0 && date.getMinutes() == 0 && date.getSeconds() == 0;
    }

    /**
     *
     * @param s
     * @return 首字母小写
     */
    static private String toLowerCamel(String s) {
        // A name that is only "start" or "end" leaves an empty string here, and charAt(0) then
        // throws StringIndexOutOfBoundsException.
        return (Character.toLowerCase(s.charAt(0)) + s.substring(1));
    }

    /**
     * 判断封装对象属性是否为空
     *
     * @param o 封装对象
     * @return 封装对象属性为空返回true,否则返回false
     */
    public static boolean isEmpty(Object o) {
        boolean containType = false;
        if (o == null) {
            return true;
        }
        for (Class<?> cls : CLASS_SET) {
            if (cls.isAssignableFrom(o.getClass())) {
                containType = true;
            }
        }
        // An unsupported type, for example Boolean, throws with a localized message rather than
        // being skipped.
        if (!containType) {
            throw new RuntimeException(
                    EcpI18nUtil.localizedString(
                            "PredicateUtil_isEmpty_350",
                            "暂时不支持的类型。") + o.getClass());
        }
        // Only strings and lists can count as empty: blank strings such as "  " and empty lists
        // are skipped.
        if (o instanceof String) {
            return StringUtil.isNullOrTrimEmptyString((String) o);
        }
        if (o instanceof List) {
            return CollectionUtils.isEmpty((List) o);
        }
        // Numbers, dates, BigDecimal and enum values are never empty once non-null, so a value of
        // 0 still produces a condition.
        return false;
    }
}
