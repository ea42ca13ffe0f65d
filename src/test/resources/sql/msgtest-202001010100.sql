-- a broken upgrade: UpgradeLogListenerTest expects it logged as failed
INSERT INTO T_NO_SUCH_TABLE (ID) VALUES ('x');
