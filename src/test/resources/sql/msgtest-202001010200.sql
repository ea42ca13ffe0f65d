-- upgrade dated after the broken one: UpgradeLogListenerTest expects it held back while that one fails
INSERT IGNORE INTO T_UPGRADE_PROBE (ID) VALUES ('202001010200');
