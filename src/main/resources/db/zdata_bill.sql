-- Rows the bill jobs read. This file sorts after schedule.sql, whose table these rows go into.

-- Bills made from the vouchers SAP holds (BillTimeTaskService): suppliers of account groups C001 and
-- C006 up to the day, every night; those of the group "每周一" up to the day before, every Monday;
-- those of account group C002 up to the end of last month, on the first of each month.
INSERT IGNORE INTO T_SCHEDULE_JOB (JOB_CODE, JOB_CLASS, JOB_METHOD, CRON_EXPRESSION)
VALUES ('BILL_CREATE_C001', 'com.selbelor.base.bill.service.BillTimeTaskService', 'createBill', '0 0 1 * * ?'),
       ('BILL_CREATE_C006', 'com.selbelor.base.bill.service.BillTimeTaskService', 'createBillC006', '0 30 1 * * ?'),
       ('BILL_CREATE_BY_MON', 'com.selbelor.base.bill.service.BillTimeTaskService', 'createBillByMon', '0 0 2 ? * MON'),
       ('BILL_CREATE_C002', 'com.selbelor.base.bill.service.BillTimeTaskService', 'createBillC002', '0 30 2 1 * ?');

-- Reconciliation letters from the balances SAP holds up to the end of last month, on the first of
-- each month (LetterTimeService).
INSERT IGNORE INTO T_SCHEDULE_JOB (JOB_CODE, JOB_CLASS, JOB_METHOD, CRON_EXPRESSION)
VALUES ('LETTER_CREATE', 'com.selbelor.base.finance.service.LetterTimeService', 'createLetter', '0 0 3 1 * ?');

-- The purchasing company every scheduled bill names by its id (BillTimeTaskServiceImpl).
INSERT IGNORE INTO T_COMPANY (ID, COMPANY_CODE, COMPANY_NAME, COMPANY_FULL_NAME, PROJECT_ID, IS_ENABLE)
VALUES ('20170623111117-7147d39a28ad40e8a', 'P5100', '采购方', '采购方公司', '1', 0);
