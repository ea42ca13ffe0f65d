/*
 * Turns a JSON object into an InquirySupOrder. The templateConf property is skipped, three file
 * and condition lists are converted to typed lists, and itemList is held as raw JSON. Every other
 * property is set by calling its setter, found through reflection. After the loop, the held item
 * JSON is parsed into the item class whose name the order's template gives. The public Jackson
 * entry point delegates to the synchronized worker and turns any failure into CommonException.
 */
package com.selbelor.base.inquiry.utils.json;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.inquiry.IOrderItem;
import com.selbelor.base.inquiry.entity.InquiryBusiCondition;
import com.selbelor.base.inquiry.entity.InquiryPurFile;
import com.selbelor.base.inquiry.entity.InquirySupFile;
import com.selbelor.base.inquiry.entity.InquirySupOrder;
import com.selbelor.base.inquiry.entity.TemplateConf;
import com.selbelor.base.inquiry.service.impl.TemplateConfServiceImpl;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.json.JsonUtils;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SupOrderJsonDeserialzer extends JsonDeserializer<InquirySupOrder>{
	
	
	private static final Logger logger = LoggerFactory.getLogger(SupOrderJsonDeserialzer.class);
	
	/**
	 * Raw itemList text for the parse in progress; it is instance state and is cleared at the
	 * start of each parse, hence the synchronized worker.
	 */
	private String itemsJson;//子项
	
	@SuppressWarnings("unchecked")
	private synchronized InquirySupOrder deserialize(JsonParser p)
			throws IOException, NoSuchFieldException, SecurityException,
			ClassNotFoundException, InstantiationException,
			IllegalAccessException, IllegalArgumentException,
			InvocationTargetException {
	    InquirySupOrder supOrder = new InquirySupOrder();
	    itemsJson = null;
    	ObjectNode objectNode = (ObjectNode) p.readValueAsTree();
        Iterator<String> fieldNamesIterator = objectNode.fieldNames();
        while (fieldNamesIterator.hasNext()){
        	String fieldName = fieldNamesIterator.next();
        	// A templateConf sent in the input is ignored; the template is always looked up by
        	// templateId when items are parsed.
        	if ("templateConf".equals(fieldName)) {
    			continue;
    		}
        	JsonNode value = objectNode.get(fieldName);
        	if("itemList".equals(fieldName)){
        		// Held until after the loop because the item class depends on templateId, which
        		// may come later in the object.
        		itemsJson = value.toString();
        	}else if("purFileList".equals(fieldName)){
        		List<InquiryPurFile> inquiryPurFiles = JsonUtils.convertCollection(
                            value.toString(),List.class,null,InquiryPurFile.class);
        		 supOrder.setPurFileList(inquiryPurFiles);
        	}else if("supFileList".equals(fieldName)){
                List<InquirySupFile> inquirySupFiles = JsonUtils.convertCollection(
                        value.toString(),List.class,null,InquirySupFile.class);
                supOrder.setSupFileList(inquirySupFiles);
            }else if("busiConditions".equals(fieldName)){
                List<InquiryBusiCondition> busiConditions = JsonUtils.convertCollection(
                        value.toString(),List.class,null,InquiryBusiCondition.class);
                supOrder.setBusiConditions(busiConditions);
            }else{
    			Field field = null;
    			try {
    				// Looks in InquirySupOrder, then only its direct superclass; a name found in
    				// neither throws NoSuchFieldException out of the catch.
    				field = InquirySupOrder.class.getDeclaredField(fieldName);
    			} catch (NoSuchFieldException e) {
    				field =InquirySupOrder.class.getSuperclass().getDeclaredField(fieldName);
    			}
    			// Example: property "templateId" gives setter name setTemplateId, and that setter
    			// must take exactly the field's type.
    			String methodName = "set" + StringUtils.capitalize(fieldName.trim());
    			Method method = null;
    			try {
    				method = InquirySupOrder.class.getDeclaredMethod(methodName, field.getType());
    			} catch (NoSuchMethodException e) {
    				try {
    					method = InquirySupOrder.class.getSuperclass().getDeclaredMethod(methodName, field.getType());
    				} catch (NoSuchMethodException e1) {
    					// Wraps the missing setter as unchecked so it reaches the outer catch and
    					// becomes CommonException.
    					throw new RuntimeException(e1);
    				}
    			}
    			// The value is converted to the field's declared type before the setter is invoked
    			// on supOrder.
    			method.invoke(supOrder, JsonUtils.convertValue(value.toString(),field.getType()));
    			
    		}
        }
	    // Runs after all properties so templateId is already set when the template is fetched.
	    if(StringUtils.isNotBlank(itemsJson)){
			setItemsFromValue(supOrder);
		}
	  return supOrder;
	}
 
	@Override
	public InquirySupOrder deserialize(JsonParser p, DeserializationContext ctxt)
			throws IOException, JsonProcessingException {
		try {
			// Any checked or runtime failure from the worker is logged by message and rethrown as
			// CommonException with a fixed text.
			return deserialize(p);
		} catch (Exception e) {
			logger.error("错误信息：{}",e.getMessage());
			throw new CommonException("解析询价单参数失败");
		}
	}
	
    /**
     * 设置附页子项数据
     * @throws JsonParseException
     * @throws JsonMappingException
     * @throws IOException
     * @throws ClassNotFoundException 
     * @throws IllegalAccessException 
     * @throws InstantiationException 
     */
	@SuppressWarnings("unchecked")
    private void setItemsFromValue(InquirySupOrder supOrder)
    		throws ClassNotFoundException, 
    				InstantiationException, IllegalAccessException, JsonParseException, 
    				JsonMappingException, IOException {
        // Fetched from the Spring context on every call by the order's templateId, with no caching
        // between calls.
        TemplateConf templateConf =SpringContextHolder
        		.getOneBean(TemplateConfServiceImpl.class)
        	   .queryObjById(supOrder.getTemplateId());
        // The template stores the item class as a name; if it does not resolve, Class.forName
        // throws ClassNotFoundException and the parse ends in CommonException.
        String className = templateConf.getItemClassName();
        Class<? extends IOrderItem> clazz = 
        		(Class<? extends IOrderItem>) Class.forName(className);
        JavaType javaType = JsonUtils.getObjectMapper().getTypeFactory()
                .constructParametrizedType(List.class, null, clazz);
        // Unknown item properties are ignored instead of failing the parse.
        List<IOrderItem> items = 
        		(List<IOrderItem>)JsonUtils.getObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false).
        		readValue(itemsJson, javaType);
        supOrder.setItemList(items);
    }

}
