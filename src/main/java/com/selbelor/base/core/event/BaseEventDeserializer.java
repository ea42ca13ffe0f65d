/*
 * Rebuilds a BaseEvent subclass from JSON that names its own event and source classes. The object
 * is read as a tree and its known fields are collected. Both classes are then loaded by name, the
 * source JSON is converted to the source class, and the event is built through its Object-argument
 * constructor before project id and timestamp are set. Every failure after field collection is
 * rethrown as a RuntimeException that carries the whole JSON.
 */
package com.selbelor.base.core.event;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.utils.json.JsonUtils;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Iterator;

public class BaseEventDeserializer extends JsonDeserializer<BaseEvent> {

    @Override
    public BaseEvent deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
        JsonToken currentToken = jp.getCurrentToken();
        // Accepts only an object at the parser's current position, so arrays and scalars never
        // reach tree reading.
        if (currentToken != JsonToken.START_OBJECT) {
            throw new CommonException("参数格式异常，无法解析", "unable_to_parse");
        }

        ObjectNode objectNode = jp.readValueAsTree();
        if (objectNode == null) {
            return null;
        }
        
        String projectId = null;
        String sourceJson = null;
        String sourceClass = null;
        String eventClass = null;
        Long timestamp = null;

        // Field order does not matter, and names not handled here fall to default and are ignored.
        for (Iterator<String> fieldNameIterator = objectNode.fieldNames(); fieldNameIterator.hasNext(); ) {
            String fieldName = fieldNameIterator.next();
            
            switch (fieldName) {
            case "projectId":
            	JsonNode projectIdField = objectNode.get(fieldName);
            	if (!projectIdField.isNull()) {
            		projectId = projectIdField.asText();
            	}
            	break;
            case "source":
                JsonNode sourceField = objectNode.get(fieldName);
                if (!sourceField.isNull()) {
                    // The source is kept as raw JSON text so it can be converted once its class is
                    // known.
                    sourceJson = sourceField.toString();
                }
                break;
            case "sourceClass":
                // Unlike projectId, source and timestamp, this field is cast to a text node
                // without a JSON null check.
                TextNode sourceClassField = (TextNode) objectNode.get(fieldName);
                sourceClass = sourceClassField.asText();
                break;
            case "eventClass":
            	TextNode eventClassField = (TextNode) objectNode.get(fieldName);
            	eventClass = eventClassField.asText();
            	break;
            case "timestamp":
                JsonNode timestampField = objectNode.get(fieldName);
                if (!timestampField.isNull()) {
                    timestamp = timestampField.asLong();
                }
                break;
            default:
                break;
            }
        }

        try {
            // Passing false loads the class without initializing it, so its static initializers
            // run only when the constructor is called.
            Class<?> eventType = Class.forName(eventClass, false, BaseEventDeserializer.class.getClassLoader());
            if (!BaseEvent.class.isAssignableFrom(eventType)) {
                throw new IllegalArgumentException("eventClass 不是 BaseEvent 的子类: " + eventClass);
            }
            Class<?> sourceType = Class.forName(sourceClass, false, BaseEventDeserializer.class.getClassLoader());
            // Only classes whose name starts with com.selbelor. are accepted as source types.
            if (!sourceType.getName().startsWith("com.selbelor.")) {
                throw new IllegalArgumentException("sourceClass 不是本系统的类: " + sourceClass);
            }
        	Object source = JsonUtils.convertValue(sourceJson, sourceType);
            // getConstructor finds only public constructors, so event subclasses need a public
            // constructor taking one Object.
            Constructor<?> constructor = eventType.getConstructor(Object.class);
            BaseEvent baseEvent = (BaseEvent) constructor.newInstance(source);
            baseEvent.setProjectId(projectId);
            baseEvent.setTimestamp(timestamp);
            return baseEvent;
        } catch (Exception e) {
            throw new RuntimeException("baseEven json 反序列失败, json:\n" + objectNode.toString(), e);
        }
    }

}
