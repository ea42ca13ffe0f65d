-- Rows the billapply code reads. This file sorts after core.sql, company.sql, platform.sql and
-- schedule.sql, whose tables these rows go into (the db/*.sql files run in name order).

-- Bill numbers: advance-pay bills (AdvancedPayBillUtil), apply bills (ApplyBillUtil), startup bills.
INSERT IGNORE INTO T_GENERATE_CODE (ID, TARGET_CODE, PREFIX, START_CODE, MAX_CODE, STRATEGY)
VALUES ('ADVANCED_PAY_BILL_NO', 'ADVANCED_PAY_BILL_NO', 'YF', '1', '99999', 'com.selbelor.base.codegenerator.service.impl.DateIncrementStrategy'),
       ('APPLY_BILL_NO', 'APPLY_BILL_NO', 'FK', '1', '99999', 'com.selbelor.base.codegenerator.service.impl.DateIncrementStrategy'),
       ('STARTUP_BILL_NO', 'STARTUP_BILL_NO', 'KZ', '1', '99999', 'com.selbelor.base.codegenerator.service.impl.DateIncrementStrategy');

-- Days a supplier has, from confirming a back order, to take the goods back (BackOrderServiceImpl.confirm).
-- The group is the one db/mould.sql ships (same id, so only one group of this code exists).
INSERT IGNORE INTO T_DIC_GROUP (ID, CODE, NAME, CREATE_TIME) VALUES ('system_profile', 'system_profile', '系统配置', NOW());
INSERT IGNORE INTO T_DIC_GROUP_ITEM (ID, GROUP_ID, CODE, NAME, VALUE, CREATE_TIME)
VALUES ('backorder_latest_time', 'system_profile', 'backorder_latest_time', '退货单确认后最迟退回天数', '7', NOW());

-- Only holders of the finance role may pay apply bills (ApplyBillServiceImpl.pay); give it to users as needed.
INSERT IGNORE INTO T_ROLE (ID, ROLE_CODE, ROLE_NAME, ROLE_LEVEL, PROJECT_ID, COMPANY_ID, IS_ENABLE, CREATE_TIME)
VALUES ('financeDept', 'financeDept', '财务部', 1, '1', '1', 1, NOW());

-- Startup bills whose period has ended are closed every night (StartupBillService.closeOverDateBill).
INSERT IGNORE INTO T_SCHEDULE_JOB (JOB_CODE, JOB_CLASS, JOB_METHOD, CRON_EXPRESSION)
VALUES ('STARTUP_BILL_CLOSE', 'com.selbelor.base.startup.service.StartupBillService', 'closeOverDateBill', '0 5 0 * * ?');
