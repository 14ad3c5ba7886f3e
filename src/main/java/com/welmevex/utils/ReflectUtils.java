/*
 * Reads and writes object fields, finds and calls methods, and converts between maps and objects
 * by reflection, all as static methods of a class that cannot be instantiated. getField, getFields
 * and getMethod share one search that starts at the given class, walks up through its superclasses
 * and stops before Object. mapToBean, beanToMap and copyBean build on getFields and the field
 * accessors. mapToBean also looks up setters and passes raw map values through convertByType to
 * match each field's type. The invoke overloads chain from class to instance to method name to
 * Method, working out parameter types from the argument values. Most checked reflection exceptions
 * are rethrown as RuntimeException, keeping the original as the cause.
 */
package com.welmevex.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Java反射功能类
 */
public class ReflectUtils {
    /**
     * The only constructor is private, so nothing outside the class can create an instance, and
     * all access goes through the static methods.
     */
    private ReflectUtils() {
        // private construction for util class
    }

    /**
     * 判断对象是否为空
     *
     * @param object
     * @return true为空，false对象有值
     */
    public static boolean isEmpty(Object object) {
        // Blank text counts as empty, so a string of spaces is empty here. An empty HashMap prints
        // "{}", so it is not empty. Arrays and Field objects print non-blank text, so for them
        // this is only a null check.
        if (object == null || object.toString().trim().length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取对象的Class类型, 参数object可以是Class对象，也可以是对象
     *
     * @param object
     * @return 如果object是Class对象，则返回该Class，如果object是对象则为返回该对象的Class
     */
    public static Class<?> getObjectClass(Object object) {
        Class<?> clazz = object.getClass();
        // A Class argument is used as it is rather than being replaced by Class itself. This lets
        // callers pass either a type or an instance of it.
        if (clazz.getName().equals("java.lang.Class")) {
            clazz = (Class<?>) object;
        }
        return clazz;
    }

    /**
     * <p>
     * 根据属性名称获取属性（包括父类属性）
     * </p>
     * <p>
     * 参数1:Class对象或Java对象 参数2:属性名称
     * </p>
     * 
     * @param object
     * @param fieldName
     */
    public static Field getField(Object object, String fieldName) {
        if (isEmpty(object)) {
            throw new IllegalArgumentException("参数object为空，参数位置1");
        }

        if (isEmpty(fieldName)) {
            throw new IllegalArgumentException("参数fieldName为空，参数位置2");
        }
        Class<?> clazz = getObjectClass(object);
        Class<?> superClass = clazz;
        // getDeclaredField sees private fields but only on the class it is called on, so each
        // superclass is tried in turn. The loop ends at Object, and a name found nowhere ends in
        // the RuntimeException below.
        while (superClass != Object.class) {
            try {
                return superClass.getDeclaredField(fieldName.trim());
            } catch (Exception e) {
                // 当前类没有该属性，继续在父类中查找
                superClass = superClass.getSuperclass();
            }
        }
        throw new RuntimeException("对象" + object.getClass().getName() + "没有" + fieldName + "属性");
    }

    /**
     * 根据属性取属性值
     * 
     * @param object
     * @param field
     */
    public static Object getFieldValue(Object object, Field field) {
        if (isEmpty(object)) {
            throw new IllegalArgumentException("参数object为空，参数位置1");
        }
        if (isEmpty(field)) {
            throw new IllegalArgumentException("参数field为空，参数位置2");
        }
        // setAccessible(true) is needed so private fields can be read. It changes the shared Field
        // object, which stays accessible for later callers.
        field.setAccessible(true);
        try {
            return field.get(object);
        } catch (IllegalArgumentException e) {
            throw new RuntimeException("非法参数", e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("非法访问", e);
        }
    }

    /**
     * 根据对象和属性名称获取属性值
     * 
     * @param object
     * @param fieldName
     */
    public static Object getFieldValue(Object object, String fieldName) {
        if (isEmpty(object)) {
            throw new IllegalArgumentException("参数object为空，参数位置1");
        }

        if (isEmpty(fieldName)) {
            throw new IllegalArgumentException("参数fieldName为空，参数位置2");
        }

        // Lookup and read are split: getField resolves the name through the superclass chain, and
        // the Field overload does the read and wraps any failure.
        Field field = getField(object, fieldName);
        return getFieldValue(object, field);
    }

    /**
     * <p>
     * 取当前类及其父类的属性，不取Object类的属性
     * </p>
     * 
     * @param object
     * @return List<Field>
     */
    public static List<Field> getFields(Object object) {

        if (isEmpty(object)) {
            throw new IllegalArgumentException("参数object为空，参数位置1");
        }
        Map<String, Field> map = new HashMap<>();

        Class<?> clazz = getObjectClass(object);
        Class<?> superClass = clazz;
        // The subclass is visited first, so when a superclass declares a field with the same name,
        // its later put replaces the subclass field in the result. Static fields are left out, and
        // the order follows the HashMap, not the declaration order.
        while (superClass != Object.class) {
            Field[] fields = superClass.getDeclaredFields();
            for (Field field : fields) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    map.put(field.getName(), field);
                }
            }
            superClass = superClass.getSuperclass();
        }
        // When no fields are found, the immutable shared empty list is returned instead of a new
        // ArrayList, so callers must not add to the result.
        List<Field> list = Collections.emptyList();
        if (map.values().size() > 0) {
            list = new ArrayList<>(map.values());
        }
        return list;

    }

    /**
     * 取当前类及其父类的属性，名称（忽略大小写）在filterFieldNames中的属性被过滤
     * 
     * @param object
     * @param filterFieldNames
     */
    public static List<Field> getFields(Object object, String[] filterFieldNames) {

        if (isEmpty(object)) {
            throw new IllegalArgumentException("参数object为空，参数位置1");
        }

        // A null or zero-length filter gives the same result as the one-argument getFields.
        if (isEmpty(filterFieldNames) || filterFieldNames.length <= 0) {
            return getFields(object);
        }

        /* 将过滤字段转成List */
        List<String> filterList = new ArrayList<String>();
        for (String s : filterFieldNames) {
            // Filter names are trimmed and lower-cased, and field names are lower-cased the same
            // way below. For example, a filter entry "ID " excludes fields named "id", "Id" and
            // "ID".
            filterList.add(s.trim().toLowerCase());
        }

        Map<String, Field> map = new HashMap<>();
        Class<?> clazz = getObjectClass(object);
        Class<?> superClass = clazz;
        while (superClass != Object.class) {
            Field[] fields = superClass.getDeclaredFields();
            for (Field field : fields) {
                String fieldName = field.getName().trim().toLowerCase();
                // Static fields are left out, as in the unfiltered version. Fields that are kept
                // are still keyed by their exact name, so same-name fields across the hierarchy
                // collapse as there.
                if (!filterList.contains(fieldName) && !Modifier.isStatic(field.getModifiers())) {
                    map.put(field.getName(), field);
                }
            }
            superClass = superClass.getSuperclass();
        }
        List<Field> list = Collections.emptyList();
        if (map.values().size() > 0) {
            list = new ArrayList<>(map.values());
        }
        return list;
    }

    /**
     * <p>
     * 给Object的field属性赋值
     * </p>
     * 
     * @param object
     * @param field
     * @param value
     */
    public static void setFieldValue(Object object, Field field, Object value) {
        if (isEmpty(object)) {
            throw new IllegalArgumentException("参数object为空，参数位置1");
        }
        if (isEmpty(field)) {
            throw new IllegalArgumentException("参数field为空，参数位置2");
        }
        // As with reading, setAccessible(true) lets private fields be written. Assigning null to a
        // primitive field, or a value of the wrong type, makes field.set throw
        // IllegalArgumentException, which is wrapped below with the value in the message.
        field.setAccessible(true);
        try {
            field.set(object, value);
        } catch (IllegalArgumentException e) {
            throw new RuntimeException("给对象" + object.getClass().getName() + "属性" + field.getName() + "赋值" + value + "失败：", e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("给对象" + object.getClass().getName() + "属性" + field.getName() + "赋值" + value + "失败：", e);
        }
    }

    /**
     * <p>
     * 给Object的fieldName属性赋值
     * </p>
     * 
     * @param object
     * @param fieldName
     * @param value
     */
    public static void setFieldValue(Object object, String fieldName, Object value) {
        if (isEmpty(object)) {
            throw new IllegalArgumentException("参数object为空，参数位置1");
        }

        if (isEmpty(fieldName)) {
            throw new IllegalArgumentException("参数fieldName为空，参数位置2");
        }
        // The field is found through the superclass chain, so an inherited private field can be
        // assigned by name.
        Field field = getField(object, fieldName);
        setFieldValue(object, field, value);
    }

    /**
     * <p>
     * 根据对象的类（包括父类）获取指定的方法
     * </p>
     * 
     * @param object
     * @param methodName
     * @param parameterTypes
     */
    public static Method getMethod(Object object, String methodName, Class<?>... parameterTypes) {
        if (isEmpty(object)) {
            throw new IllegalArgumentException("参数object为空，参数位置1");
        }
        if (isEmpty(methodName)) {
            throw new IllegalArgumentException("参数methodName为空，参数位置2");
        }

        // getDeclaredMethod needs the parameter types to match the declaration exactly, so a
        // subtype argument type will not match a method declared with its supertype. Each class is
        // tried from the subclass upward, and the first declaration found wins.
        Class<?> superClass = object.getClass();
        while (superClass != Object.class) {
            try {
                return superClass.getDeclaredMethod(methodName, parameterTypes);
            } catch (Exception e) {
                superClass = superClass.getSuperclass();
            }
        }

        // The message lists the requested types. For example, String and int give
        // "(java.lang.String,int)", and no types give "()".
        String msg = "(";
        if (parameterTypes != null && parameterTypes.length > 0) {
            int i = 0;
            for (Class<?> clazz : parameterTypes) {
                msg = msg + clazz.getName();
                if (i != parameterTypes.length - 1) {
                    msg = msg + ",";
                }
                i++;
            }
        }
        msg = msg + ")";

        throw new RuntimeException("对象" + object.getClass().getName() + "没有" + methodName + msg + "方法");

    }

    /**
     * Builds a new instance through Class.newInstance, which needs an accessible no-argument
     * constructor. Instantiation and access failures are rethrown as RuntimeException with the
     * cause attached.
     */
    @SuppressWarnings("hiding")
    public static <T> T createInstance(Class<T> clazz) {
        if (isEmpty(clazz)) {
            throw new IllegalArgumentException("参数clazz为空，参数位置1");
        }
        try {
            return clazz.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("创建" + clazz.getName() + "实例失败," + clazz.getName() + "必须有空的构造方法", e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("创建" + clazz.getName() + "实例失败," + clazz.getName() + "必须有空的构造方法", e);
        }
    }

    /**
     * <p>
     * Map转Java对象
     * </p>
     * 
     * @param map
     * @param clazz
     */
    @SuppressWarnings("hiding")
    public static <T> T mapToBean(Map<String, Object> map, Class<T> clazz) {
        if (isEmpty(map)) {
            throw new IllegalArgumentException("参数map为空，参数位置1");
        }
        if (isEmpty(clazz)) {
            throw new IllegalArgumentException("参数clazz为空，参数位置2");
        }
        // The instance is created first, and its fields are found through getFields. Static fields
        // are never filled.
        T object = createInstance(clazz);
        List<Field> fields = getFields(object);
        Set<String> keys = map.keySet();

        for (Field field : fields) {
            String fieldName = field.getName();
            for (String key : keys) {
                // Keys match field names without regard to case. For a field "userName" and a key
                // "USERNAME", this calls setUserName with the field's exact type. A setter with
                // that name and parameter type must exist, or getMethod throws. If several keys
                // match one field, each is applied in map order and the last one stays.
                if (key.equalsIgnoreCase(fieldName)) {
                    String methodName = "set" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
                    Method method = getMethod(object, methodName, field.getType());
                    // The map value is converted to the field type before the call, so a String
                    // "12" can fill an int field.
                    Object value = convertByType(field.getType(), map.get(key));
                    try {
                        method.invoke(object, value);
                    } catch (IllegalArgumentException e) {
                        throw new RuntimeException("调用类" + clazz.getName() + "的方法" + methodName + "赋值失败", e);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException("调用类" + clazz.getName() + "的方法" + methodName + "赋值失败", e);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException("调用类" + clazz.getName() + "的方法" + methodName + "赋值失败", e);
                    }
                }
            }
        }
        return object;
    }

    /**
     * <p>
     * 根据Class类型和value返回指定的对象
     * </p>
     * 
     * @param fieldType
     * @param value
     */
    public static Object convertByType(Class<?> fieldType, Object value) {
        // Each branch checks both the primitive and the wrapper type. Null or blank input gives
        // null for String and Date, false for boolean, and zero for the number types. Other input
        // is trimmed before parsing, so " 42 " becomes Integer 42. Text that does not parse throws
        // NumberFormatException.
        if (fieldType.equals(String.class)) {
            if (isEmpty(value)) {
                return null;
            } else {
                return value.toString().trim();
            }
        } else if (fieldType.equals(int.class) || fieldType.equals(Integer.class)) {
            if (isEmpty(value)) {
                return 0;
            } else {
                return Integer.valueOf(value.toString().trim());
            }
        } else if (fieldType.equals(double.class) || fieldType.equals(Double.class)) {
            if (isEmpty(value)) {
                return 0.0;
            } else {
                return Double.valueOf(value.toString().trim());
            }
        } else if (fieldType.equals(long.class) || fieldType.equals(Long.class)) {
            if (isEmpty(value)) {
                return 0L;
            } else {
                return Long.valueOf(value.toString().trim());
            }
        } else if (fieldType.equals(Date.class)) {
            if (isEmpty(value)) {
                return null;
            } else if (value instanceof Date) {
                // A Date, a Timestamp among them, is kept as it is, with its milliseconds.
                return value;
            } else {
                String date = value.toString().trim();
                String formatType = "yyyy-MM-dd HH:mm:ss";
                // The pattern is chosen by length. 10 characters means date only. 23 characters is
                // 19 plus a dot and three millisecond digits, as a Timestamp prints. Any other
                // length uses the 19-character pattern.
                if (date.length() == 10) {
                    formatType = "yyyy-MM-dd";
                } else if (date.length() == 23) {
                    formatType = "yyyy-MM-dd HH:mm:ss.SSS";
                }
                // SimpleDateFormat is not thread-safe, so a new instance per call avoids sharing
                // one. Its default lenient parsing is left on.
                DateFormat df = new SimpleDateFormat(formatType);
                try {

                    return df.parse(date);
                } catch (ParseException e) {
                    throw new RuntimeException("将字符串" + date + "转成日期失败：", e);
                }
            }

        } else if (fieldType.equals(boolean.class) || fieldType.equals(Boolean.class)) {
            if (isEmpty(value)) {
                return false;
            } else {
                // Boolean.valueOf gives true only for "true" in any case. Text such as "1" or
                // "yes" gives false.
                return Boolean.valueOf(value.toString().trim());
            }
        } else if (fieldType.equals(float.class) || fieldType.equals(Float.class)) {
            if (isEmpty(value)) {
                return 0.0f;
            } else {
                return Float.valueOf(value.toString().trim());
            }
        } else if (fieldType.equals(short.class) || fieldType.equals(Short.class)) {
            if (isEmpty(value)) {
                return Short.valueOf("0");
            } else {
                return Short.valueOf(value.toString().trim());
            }
        } else {
            // Types not listed above are returned unconverted, so the value must already fit the
            // setter's parameter type.
            return value;
        }
    }

    /**
     * <p>
     * Java对象转Map，返回的Map键不区分大小写
     * </p>
     * 
     * @param object
     */
    public static Map<String, Object> beanToMap(Object object) {

        if (isEmpty(object)) {
            throw new IllegalArgumentException("参数object为空，参数位置1");
        }
        List<Field> list = getFields(object);
        if (list.size() <= 0) {
            // An object with no instance fields gets the immutable empty map, not a
            // CaseInsensitiveHashMap. Callers cannot add to that result.
            return Collections.emptyMap();
        } else {
            Map<String, Object> map = new CaseInsensitiveHashMap();
            for (Field field : list) {
                // Values are read straight from the fields, not through getters, so private fields
                // with no getter are included as well.
                map.put(field.getName(), getFieldValue(object, field));
            }
            return map;
        }
    }

    /**
     * <p>
     * 根据参数获取参数类型数组
     * </p>
     * 
     * @param args
     */
    public static Class<?>[] getParameterTypesByArgs(Object... args) {
        // A null or empty argument list gives null instead of an empty array, and getMethod passes
        // that on as the parameter types.
        if (isEmpty(args) || args.length <= 0) {
            return null;
        }
        Class<?>[] parameterTypes = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            // Each type is the runtime class of its argument. For example, add(1, 2L) is looked up
            // as add(int, long).
            Class<?> clazz = args[i].getClass();
            parameterTypes[i] = clazz;
            // Integer, Double, Boolean, Float, Long and Short are mapped to primitives, so a
            // method declared with the wrapper type will not be found.
            if (clazz.equals(Integer.class)) {
                parameterTypes[i] = int.class;
            } else if (clazz.equals(Long.class)) {
                parameterTypes[i] = long.class;
            } else if (clazz.equals(Short.class)) {
                parameterTypes[i] = short.class;
            } else if (clazz.equals(Double.class)) {
                parameterTypes[i] = double.class;
            } else if (clazz.equals(Boolean.class)) {
                parameterTypes[i] = boolean.class;
            } else if (clazz.equals(Float.class)) {
                parameterTypes[i] = float.class;
            }
        }
        return parameterTypes;
    }

    /**
     * 执行方法
     * 
     * @param object
     * @param method
     * @param args
     */
    public static Object invoke(Object object, Method method, Object... args) {
        if (isEmpty(object)) {
            throw new IllegalArgumentException("参数object为空，参数位置1");
        }
        if (isEmpty(method)) {
            throw new IllegalArgumentException("参数method为空，参数位置2");
        }
        // Setting accessibility before the call lets private methods be invoked. argLen below only
        // feeds the error messages.
        if (!method.isAccessible()) {
            method.setAccessible(true);
        }
        int argLen = 0;
        if (args != null && args.length > 0) {
            argLen = args.length;
        }
        try {
            return method.invoke(object, args);
        } catch (IllegalArgumentException e) {
            throw new RuntimeException("调用对象" + object.getClass().getName() + "的方法" + method.getName() + "(参数个数" + argLen + ")调用失败：", e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("调用对象" + object.getClass().getName() + "的方法" + method.getName() + "(参数个数" + argLen + ")调用失败：", e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("调用对象" + object.getClass().getName() + "的方法" + method.getName() + "(参数个数" + argLen + ")调用失败：", e);
        }
    }

    /**
     * 调用一个方法，无需给Method方法，只需要给方法名和参数即可，方法根据参数类型查找
     *
     * @param object
     * @param methodName
     * @param args
     */
    public static Object invoke(Object object, String methodName, Object... args) {
        Class<?>[] parameterTypes = getParameterTypesByArgs(args);
        // Types are worked out from the arguments and then matched exactly by getMethod, so the
        // argument classes must equal the declared parameter types after the primitive mapping.
        Method method = getMethod(object, methodName, parameterTypes);
        return invoke(object, method, args);
    }

    /**
     * 创建clazz的实例（需有空的构造方法），再按方法名和参数调用该实例的方法
     *
     * @param clazz
     * @param methodName
     * @param args
     */
    public static Object invoke(Class<?> clazz, String methodName, Object... args) {
        // A new instance is created on each call through the no-argument constructor, so no state
        // carries over between calls.
        Object obj = createInstance(clazz);
        return invoke(obj, methodName, args);
    }

    /**
     * <p>
     * Java Bean对象拷贝 ，同名属性（忽略大小写）才拷贝
     * </p>
     */
    public static void copyBean(Object srcObject, Object destObject) {
        List<Field> srcFields = getFields(srcObject);
        List<Field> destFields = getFields(destObject);
        // Every source field whose name equals the destination field name, ignoring case, is
        // copied. Values are assigned as references, with no deep copy. A type mismatch makes
        // setFieldValue throw, and fields copied before it stay changed.
        for (Field destField : destFields) {
            String destFieldName = destField.getName();
            for (Field srcField : srcFields) {
                if (destFieldName.equalsIgnoreCase(srcField.getName())) {
                    Object value = getFieldValue(srcObject, srcField);
                    setFieldValue(destObject, destField, value);
                }
            }
        }
    }

    /**
     * <p>
     * Java Bean对象拷贝 ，按照配置的fieldNames进行拷贝，isFilterFieldNames为true时，配置的属性不会被拷贝
     * </p>
     * <p>
     * 反之，只有配置的属性才会被拷贝
     * </p>
     * 
     * @param srcObject
     *            　源对象
     * @param destObject
     *            　目标对象
     * @param fieldNames
     *            　属性数组
     * @param isFilterFieldNames
     *            　true过滤，false：只复制fieldNames字段属性信息
     */
    public static void copyBean(Object srcObject, Object destObject, String[] fieldNames, boolean isFilterFieldNames) {
        Set<String> filter = new HashSet<>();
        // A null fieldNames leaves the filter empty. In filter mode every matching field is then
        // copied, and in include mode none is.
        if (fieldNames != null) {
            for (String f : fieldNames) {
                filter.add(f.toLowerCase().trim());
            }
        }
        List<Field> srcFields = getFields(srcObject);
        List<Field> destFields = getFields(destObject);
        for (Field destField : destFields) {
            String destFieldName = destField.getName();
            // The filter is checked only against destination field names, lower-cased. Source
            // names are matched to them case-insensitively, as in the two-argument copyBean.
            if (isFilterFieldNames) {
                if (!filter.contains(destFieldName.toLowerCase())) {
                    for (Field srcField : srcFields) {
                        if (destFieldName.equalsIgnoreCase(srcField.getName())) {
                            Object value = getFieldValue(srcObject, srcField);
                            setFieldValue(destObject, destField, value);
                        }
                    }
                }
            } else {
                if (filter.contains(destFieldName.toLowerCase())) {
                    for (Field srcField : srcFields) {
                        if (destFieldName.equalsIgnoreCase(srcField.getName())) {
                            Object value = getFieldValue(srcObject, srcField);
                            setFieldValue(destObject, destField, value);
                        }
                    }
                }
            }
        }

    }

    /**
     * <p>
     * 获取某个类的单例
     * </p>
     * 
     * @param className
     */
    @SuppressWarnings({"hiding", "unchecked"})
    public static <T> T getSingleton(String className) {
        try {
            // getInstance must be declared on this exact class and take no parameters, because
            // getDeclaredMethod does not look in superclasses.
            Class<?> cls = Class.forName(className);
            // getInstance is static, so it is called on the class without building an instance,
            // which a singleton's private constructor would refuse.
            Object o = invoke(cls, cls.getDeclaredMethod("getInstance"));
            return (T) o;
        } catch (ClassNotFoundException e) {
            // A class name that cannot be found does not throw. The stack trace is printed and
            // null is returned, so callers must check for null.
            e.printStackTrace();
            return null;
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("对象" + className + "没有getInstance()方法", e);
        }

    }
}
