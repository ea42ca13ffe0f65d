/*
 * Turns a JSON object into a PurOrder by reading the tree once and routing each property by name.
 * Four list properties become typed entity lists, while targetList, itemList and mouldList are
 * held as raw JSON text. Every other property is converted to the type of the same-named PurOrder
 * field and set by reflection. After the loop, the held target and item JSON are parsed into
 * element classes supplied by the order's TemplateConf, which is fetched from the Spring context
 * and cached per call. Parse state lives in instance fields, so deserialize is synchronized.
 */
package com.selbelor.base.inquiry.utils.json;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.inquiry.IOrderItem;
import com.selbelor.base.inquiry.ITarget;
import com.selbelor.base.inquiry.entity.InquiryBusiCondition;
import com.selbelor.base.inquiry.entity.InquiryPurFile;
import com.selbelor.base.inquiry.entity.InquirySupFile;
import com.selbelor.base.inquiry.entity.InquirySupplier;
import com.selbelor.base.inquiry.entity.PurOrder;
import com.selbelor.base.inquiry.entity.TemplateConf;
import com.selbelor.base.inquiry.service.impl.TemplateConfServiceImpl;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.json.JsonUtils;
import com.selbelor.base.utils.reflect.ReflectUtils;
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
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PurOrderJsonDeserialzer extends JsonDeserializer<PurOrder>{
	
	private static final Logger logger = LoggerFactory.getLogger(PurOrderJsonDeserialzer.class);
	
	/**
	 * Raw JSON text held for the call in progress; like templateConf, these are cleared at the
	 * start of every deserialize so one order's data never carries into the next.
	 */
	private String targetJson;//指标json
	private String itemsJson;//子项
	private String mouldJson;//模具
	/**
	 * Cache filled by geTemplateConf so target and item parsing in one call share a single service
	 * query.
	 */
	private TemplateConf templateConf;//询价模板
	
	/**
	 * Synchronized because the held JSON and template cache are instance fields; two threads
	 * sharing this deserializer would otherwise overwrite each other's state mid-parse.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public synchronized PurOrder deserialize(JsonParser p, DeserializationContext ctxt)
			throws IOException, JsonProcessingException {
		PurOrder order=new PurOrder();
		// Without this reset, an order lacking targetList would be parsed with the previous call's
		// target JSON and template.
		targetJson=null;
		itemsJson=null;
		mouldJson=null;
		templateConf=null;
	    try {
	    	// A non-object root fails this cast, and the catch below turns that into
	    	// CommonException.
	    	ObjectNode objectNode = (ObjectNode) p.readValueAsTree();
	        Iterator<String> fieldNamesIterator = objectNode.fieldNames();
	        while (fieldNamesIterator.hasNext()){
	        	String fieldName = fieldNamesIterator.next();
	        	JsonNode value = objectNode.get(fieldName);
	        	// Stored rather than parsed here because the target element class depends on
	        	// templateId, which may appear later in the same JSON object.
	        	if("targetList".equals(fieldName)){
	        		targetJson = value.toString();
	        	}else if("itemList".equals(fieldName)){
	        		itemsJson = value.toString();
	        	}else if("mouldList".equals(fieldName)){
	        		mouldJson = value.toString();
	        	}else if("inquirySuppliers".equals(fieldName)){
	        		// Each list value is re-serialised to text and converted to a List of the
	        		// named entity class, replacing any list already on the order.
	        		List<InquirySupplier> inquirySuppliers = JsonUtils.convertCollection(
                            value.toString(),List.class,null,InquirySupplier.class);
	        		order.setInquirySuppliers(inquirySuppliers);
	        	}else if("purFileList".equals(fieldName)){
	        		List<InquiryPurFile> inquiryPurFiles = JsonUtils.convertCollection(
                            value.toString(),List.class,null,InquiryPurFile.class);
	        		order.setPurFileList(inquiryPurFiles);
	        	}else if("supFileList".equals(fieldName)){
                    List<InquirySupFile> inquirySupFiles = JsonUtils.convertCollection(
                            value.toString(),List.class,null,InquirySupFile.class);
                    order.setSupFileList(inquirySupFiles);
                }else if("busiConditions".equals(fieldName)){
                    List<InquiryBusiCondition> busiConditions = JsonUtils.convertCollection(
                            value.toString(),List.class,null,InquiryBusiCondition.class);
                    order.setBusiConditions(busiConditions);
                }else{
                	Field field = null;
                    // Searches PurOrder and its superclasses with forced access, falling back to
                    // the declared-field lookup only if nothing is found. A property with no
                    // matching field leaves field null, so getType throws and the whole call ends
                    // in CommonException.
                    field = FieldUtils.getField(PurOrder.class, fieldName, true);
                    if (field == null) {
                        field = FieldUtils.getDeclaredField(PurOrder.class, fieldName, true);
                    }
                    // For example, "templateId": 5 is converted to the templateId field's declared
                    // type and assigned through ReflectUtils by property name.
                    ReflectUtils.setValue(order, fieldName,JsonUtils.convertValue(value.toString(),field.getType()));
                }
            }
	        //解析指标
	        if(StringUtils.isNotBlank(targetJson)){
	        	setTargetFromValue(order);
	        }
	        //解析子项
	        if(StringUtils.isNotBlank(itemsJson)){
	        	setItemsFromValue(order);
	        }
	        return order;
	    } catch (Exception e) {
	        logger.error("错误信息：{}",e.getMessage());
	        throw new CommonException("解析询价单参数失败");
	    }
	}
	
	/**
	 * 解析询价模板
	 */
	private TemplateConf geTemplateConf(PurOrder order){
		// When both targets and items are parsed in one call, the second lookup returns this
		// cached template, so the service is queried once.
		if(templateConf!=null)return templateConf;
		TemplateConfServiceImpl service=
				SpringContextHolder.getOneBean(TemplateConfServiceImpl.class);
        // A null result is not treated as cached, and the caller then fails reading its class.
        templateConf=service.queryObjById(order.getTemplateId());
        return templateConf;
	}
	 /**
     * 设置指标数据(按模板动态解析)
     * @throws JsonParseException
     * @throws JsonMappingException
     * @throws IOException
     * @throws ClassNotFoundException 
     * @throws IllegalAccessException 
     * @throws InstantiationException 
     */
	@SuppressWarnings("unchecked")
	private void setTargetFromValue(PurOrder order) throws ClassNotFoundException, 
						InstantiationException, IllegalAccessException, JsonParseException, 
						JsonMappingException, IOException {
        TemplateConf templateConf =geTemplateConf(order);
        // The template decides the concrete ITarget class, so the same JSON shape binds to
        // different target types depending on the template.
        Class<? extends ITarget> clazz = templateConf.getTargetClass();
        // Builds List<clazz> so Jackson creates instances of the template's class rather than
        // generic maps.
        JavaType javaType = JsonUtils.getObjectMapper().getTypeFactory()
                .constructParametrizedType(List.class, null, clazz);
        
        // Unknown properties are ignored, so target entries may carry keys the chosen class lacks.
        List<ITarget> targets = (List<ITarget>)JsonUtils.getObjectMapper()
        		.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        		.readValue(targetJson, javaType);
        order.setTargetList(targets);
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
    private void setItemsFromValue(PurOrder order) throws ClassNotFoundException, 
    				InstantiationException, IllegalAccessException, JsonParseException, 
    				JsonMappingException, IOException {
        TemplateConf templateConf = geTemplateConf(order);
        // Uses the same cached template as target parsing, so its item class matches the
        // template's target class.
        Class<? extends IOrderItem> clazz = templateConf.getOrderItemClass();
        JavaType javaType = JsonUtils.getObjectMapper().getTypeFactory()
                .constructParametrizedType(List.class, null, clazz);
        List<IOrderItem> items = (List<IOrderItem>)JsonUtils.getObjectMapper()
        		.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        		.readValue(itemsJson, javaType);
        order.setItemList(items);
    }

}
