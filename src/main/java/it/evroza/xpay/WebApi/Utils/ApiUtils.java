package it.evroza.xpay.WebApi.Utils;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Config.MacPair;
import it.evroza.xpay.Utils.GenericUtils;
import it.evroza.xpay.WebApi.Annotations.MacParameter;
import it.evroza.xpay.WebApi.Annotations.URI;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public final class ApiUtils {

    private static final String TAG = ApiUtils.class.getSimpleName();

    /**
     * Get uri of the API call
     * @param aClass class of the API call
     * @param method method of the API call
     * @param args arguments of the method
     * @param <T> generic class of the API
     * @return uri by method
     */
    public static <T> String getURIByAPI(Class<T> aClass, String method, Class[] args) {

        String uri = null;
        try {
            // getDeclaredMethod requires the exact parameter types and ignores inherited methods.
            // A missing method returns null, but a method without @URI throws a
            // NullPointerException.
            Method declaredMethod = aClass.getDeclaredMethod(method, args);
            URI uriAnnotation = declaredMethod.getAnnotation(URI.class);
            uri = uriAnnotation.uriName();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        return uri;
    }

    /***
     * Get parameters by the API call
     * @param fields fields
     * @param masterObj object
     * @param <T> generic class
     * @return MAC pairs ordered by priority
     */
    public static <T> MacPair[] getParametersByAPI(Field[] fields, T masterObj) {

        // Fields of SDK types are flattened into their own sub-fields, so nested values share one
        // map with the top-level fields. Fields are the map keys, so each field appears at most
        // once.
        Map<Field, Object> explodedParametersMap = explodeCustomObjects(fields, masterObj);

        Map<Integer, MacPair> parametersMap = new HashMap<>();

        for (Map.Entry<Field, Object> parameter : explodedParametersMap.entrySet()) {

            MacParameter macFieldAnnotation = parameter.getKey().getAnnotation(MacParameter.class);
            SerializedName nameFieldAnnotation = parameter.getKey().getAnnotation(SerializedName.class);

            if (nameFieldAnnotation != null) {
                String nameValue = nameFieldAnnotation.value();

                if (macFieldAnnotation != null) {

                    MacPair macPair = null;

                    if (parameter.getValue() != null) {
                        // Add parameter has non-null value
                        macPair = new MacPair(nameValue, parameter.getValue().toString());
                    } else if (!macFieldAnnotation.skipIfNull()) {
                        // Add parameter has null value if we don't skip it
                        macPair = new MacPair(nameValue, "");
                    }

                    if (macPair != null) {
                        // Keyed by priority, so two parameters with the same priority collide and
                        // only the one iterated last survives. HashMap iteration order makes which
                        // one it is unspecified.
                        parametersMap.put(macFieldAnnotation.priority(), macPair);
                    }

                }

            }
        }

        // TreeMap sorts by ascending priority, e.g. priorities 3, 1, 2 give the pairs in order 1,
        // 2, 3. This order defines the MAC input sequence.
        Map<Integer, MacPair> map = new TreeMap<Integer, MacPair>(parametersMap);
        return map.values().toArray(new MacPair[map.size()]);

    }

    /**
     * Explode SDK Objects by getting all field values
     * @param fields fields
     * @param masterObj master object
     * @param <T> generic class
     * @return map of element to add to MAC
     */
    private static <T> Map<Field, Object> explodeCustomObjects(Field[] fields, T masterObj) {

        Map<Field, Object> mapExplodedParameters = new HashMap<>();
        Method[] methods = masterObj.getClass().getMethods();
        for (Field field : fields) {

            if (GenericUtils.isXPaySDK(field)) {

                for (Method method : methods) {

                    // Matches any public getter whose name ends with the field name, ignoring
                    // case. For a field "data", both getData and getMetadata match and each is
                    // expanded.
                    if (method.getName().startsWith("get") && method.getName().toUpperCase().endsWith(field.getName().toUpperCase())) {

                        try {
                            Object object = method.invoke(masterObj);
                            // Sub-values are read through declared getters only. If the getter
                            // returned null, subMethod.invoke throws NullPointerException, which
                            // is not caught here.
                            Field[] subFields = field.getType().getDeclaredFields();
                            Method[] subMethods = field.getType().getDeclaredMethods();
                            for (Field subField : subFields) {
                                for (Method subMethod : subMethods) {
                                    if (isGetterOf(subMethod, subField)) {

                                        try {
                                            Object value = subMethod.invoke(object);
                                            mapExplodedParameters.put(subField, value);

                                        } catch (IllegalAccessException e) {
                                            e.printStackTrace();
                                        } catch (InvocationTargetException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }

                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }

                    }

                }

            } else {
                for (Method method : methods) {
                    if (isGetterOf(method, field)) {
                        try {
                            Object value = method.invoke(masterObj);
                            mapExplodedParameters.put(field, value);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }

        return mapExplodedParameters;

    }

    /**
     * Check if method is getter of field
     * @param method method to check
     * @param field field to check
     * @return true if method is the getter of field, false otherwise
     */
    private static boolean isGetterOf(Method method, Field field) {
        // Builds the getter name by capitalising the first letter, e.g. field "amount" maps to
        // getAmount. An empty field name would throw, and boolean "is" getters are not recognised.
        return method.getName().equals("get" + field.getName().substring(0, 1).toUpperCase() + field.getName().substring(1));
    }

}
