/*
 * Fills beans from request parameters by reflection. A parameter sets every field whose name
 * equals it, ignoring case, and its string is converted to that field's type. The single-bean
 * methods use only the first value of each parameter. The list method collects all values of each
 * matching parameter and builds one bean per index, so the i-th values together form the i-th
 * bean.
 */
package com.welmevex.web;

import com.welmevex.utils.ReflectUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

public class WebUtils {
    
	/**
	 * request 请求参数转换为bean
	 * @param obj
	 * @param req
	 * @return 填充后的bean
	 */
    public static <T> T requestToBean(Object obj,HttpServletRequest req){
        // The field list comes from the bean's runtime class, so fields of the passed object's
        // actual type are candidates.
        List<Field> list = ReflectUtils.getFields(obj);
        Enumeration<String> e =  req.getParameterNames();
        while(e.hasMoreElements()){
            String  paraName= e.nextElement();//参数名
            for(Field field : list){
                String fieldName = field.getName();
                if(paraName.toLowerCase().equals(fieldName.toLowerCase())){
                    // getParameter returns only the first value when a parameter repeats.
                    String formValue = req.getParameter(paraName);
                    Object value = ReflectUtils.convertByType(field.getType(), formValue);
                    ReflectUtils.setFieldValue(obj,field, value);
                }
            }
        }
        // The cast is unchecked; T is inferred from the caller's assignment.
        return (T)obj;
    }
    
    /**
     * request 请求参数转换为bean
     * @param req
     * @param clazz
     * @return 填充后的bean
     */
    public static <T> T requestToBean(HttpServletRequest req,Class<T> clazz){
    	Object obj = ReflectUtils.createInstance(clazz);
    	return requestToBean(obj, req);
    }
    
    /**
     * request请求封装成bean数组
     */
    public static <T> List<T> requestToBeanList(HttpServletRequest req,Class<T> clazz){
    	// This instance exists only to obtain the field list; each bean below is created fresh.
    	Object obj = ReflectUtils.createInstance(clazz);
    	List<Field> list = ReflectUtils.getFields(obj);
    	Map<String,List<String>> nameValuesMap = getNameValuesMap(req,list);
    	// len is the size of the longest value list. For example, name=a&name=b&age=3 gives lists
    	// of 2 and 1, so two beans are built. With no matching parameters, the result is an empty
    	// list.
    	int len = 0;
    	if(nameValuesMap.size()>0){
    		Collection<List<String>> c = nameValuesMap.values();
			Iterator<List<String>> iterator = c.iterator();
			while(iterator.hasNext()){
				List<String> tempList = iterator.next();
				if(tempList.size() > len){
					len = tempList.size();
				}
			}
		}
    	List<T> beanList  = new ArrayList<T>();
    	for(int i=0;i<len;i++){ //最外层循环以对象个数为基准
    		Set<String> keys = nameValuesMap.keySet();
    		Object bean = ReflectUtils.createInstance(clazz);
    		for(String key : keys){
    			for(Field field : list){
    				if(field.getName().equalsIgnoreCase(key)){
    					List<String> valueList = nameValuesMap.get(key);
    					Object value = null;
    					// Shorter lists run out first. In the example, the second bean's age field
    					// receives whatever convertByType returns for null.
    					if(valueList.size()-1>=i){
    						value = valueList.get(i);
    					}
    					value = ReflectUtils.convertByType(field.getType(), value);
    					ReflectUtils.setFieldValue(bean, field, value);
    				}
    			}
    		}
    		beanList.add((T)bean);
    	}
    	return beanList;
    }
    
    public static String getRemoteAddr(HttpServletRequest request){
    	return request.getRemoteAddr();
    }
    
    /**
     * Only parameters that match a field are kept. The keys are the parameter names as sent, and
     * each list keeps the values in request order.
     */
    private static Map<String,List<String>> getNameValuesMap(HttpServletRequest req,List<Field> list){
    	Enumeration<String> e =  req.getParameterNames();
    	Map<String,List<String>> nameValuesMap = new HashMap<String, List<String>>();
    	
    	while(e.hasMoreElements()){
            String  paraName= e.nextElement();
            for(Field field : list){
                String fieldName = field.getName();
                if(paraName.toLowerCase().equals(fieldName.toLowerCase())){
                	  String [] values  = req.getParameterValues(paraName);
                	  List<String> valueList = new ArrayList<String>();
                	  for(String value:values){
                		  valueList.add(value);
                	  }
                	  nameValuesMap.put(paraName, valueList);
                }
            }
        }
    	return nameValuesMap;
    }
}
