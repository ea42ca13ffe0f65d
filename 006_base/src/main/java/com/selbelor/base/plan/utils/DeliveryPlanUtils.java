package com.selbelor.base.plan.utils;

public class DeliveryPlanUtils {
}
