/*
 * Finds dated SQL upgrade scripts on the classpath, orders them by the minute stamp in their names
 * and splits their text into trimmed statements with comments removed. The listener uses
 * PARSE_PATTERN and FILE_NAME_PATTERN here to stamp log rows with a file's own date. Two further
 * methods run SQL outside Spring. They read driver, url, username and password from
 * conf.properties on the classpath: runSqlScript passes whole files to MyBatis ScriptRunner, and
 * runSqlString sends statements as one JDBC batch.
 */
package com.selbelor.base.autoupdate.utils;

import com.selbelor.base.core.web.context.support.McodingBeanDefinitionReader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.ibatis.io.Resources;
import org.apache.ibatis.jdbc.ScriptRunner;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;
import org.springframework.util.FileCopyUtils;

public class UpgradeLogUtils {
	protected final static Logger logger = LoggerFactory.getLogger(UpgradeLogUtils.class);

	/**
	 * Reads the twelve captured digits as year, month, day, hour and minute, so script order and
	 * cutoff comparisons work to the minute.
	 */
	public static final SimpleDateFormat PARSE_PATTERN = new SimpleDateFormat("yyyyMMddHHmm");
	/**
	 * A name must end in a hyphen, exactly twelve digits and ".sql", with letters, digits,
	 * underscores, plus signs or hyphens before that. For example, add_table-<12 digits>.sql
	 * matches with the digits in group 1, while add_table.sql does not.
	 */
	public static final Pattern FILE_NAME_PATTERN = Pattern.compile("^[\\w+\\-\\_]+\\-(\\d{12})\\.sql$");

	public static List<Resource> findUpdateSqlFile(Date date) throws ParseException, IOException {
		if (date == null) {
			throw new IllegalArgumentException("The date must not be null");
		}
		List<Resource> fileList = new ArrayList<>();
		ResourcePatternResolver resourceResolver = new PathMatchingResourcePatternResolver();
		// classpath*: gathers the sql directory from every classpath root, but only files directly
		// inside it.
		Resource[] resources = resourceResolver.getResources("classpath*:/sql/*.sql");
		long time2 = date.getTime();
		for (Resource f : resources) {
			String fileName = f.getFilename();
			Matcher matcher = FILE_NAME_PATTERN.matcher(fileName);
			// A single badly named file aborts the whole scan rather than being skipped.
			if (!matcher.find()) {
				throw new IllegalArgumentException("无法进行系统升级,sql升级文件格式异常，文件名【" + fileName + "】");
			}
			String fileDate = matcher.group(1);
			// Minute precision: a file stamped in the same minute as the last success is returned
			// again, so one that failed beside it is retried; the caller skips files already done.
			long time1 = PARSE_PATTERN.parse(fileDate).getTime();
			if (time1 >= time2) {
				fileList.add(f);
			}
		}
		// Sorting follows the filter, so the caller receives only the kept files, oldest stamp
		// first.
		sort(fileList);
		return fileList;
	}

	public static void sort(List<Resource> fileList) {
		Collections.sort(fileList, new Comparator<Resource>() {

			// Compares two files by their parsed stamps, in ascending order. Names are assumed to
			// match already, as findUpdateSqlFile checks, and a parse failure counts as equal.
			// Collections.sort is stable, so files with the same stamp keep their scan order.
			@Override
			public int compare(Resource file1, Resource file2) {
				String fileName1 = file1.getFilename();
				Matcher matcher1 = FILE_NAME_PATTERN.matcher(fileName1);
				matcher1.find();
				String fDate1 = matcher1.group(1);
				String fileName2 = file2.getFilename();
				Matcher matcher2 = FILE_NAME_PATTERN.matcher(fileName2);
				matcher2.find();
				String fDate2 = matcher2.group(1);

				try {
					Long time1 = PARSE_PATTERN.parse(fDate1).getTime();
					Long time2 = PARSE_PATTERN.parse(fDate2).getTime();
					return time1.compareTo(time2);
				} catch (ParseException e) {
					e.printStackTrace();

				}
				return 0;
			}
		});
	}

	/**
	 * Returns null for a null or empty list, but an empty list when the files yield no statements.
	 * Statements are concatenated in file order.
	 */
	public static List<String> readSQLContent(List<Resource> sqlFileList) throws IOException {
		if (CollectionUtils.isEmpty(sqlFileList)) {
			return null;
		}
		List<String> sqlList = new ArrayList<>();
		for (Resource file : sqlFileList) {
			List<String> tempSqlList = readSQLContent(file);
			if (CollectionUtils.isNotEmpty(tempSqlList)) {
				sqlList.addAll(tempSqlList);
			}
		}
		return sqlList;
	}

	public static List<String> readSQLContent(Resource sqlFile) throws IOException {
		List<String> sqlList = new ArrayList<>();
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream(1024);
		InputStream inputStream = sqlFile.getInputStream();
		// FileCopyUtils.copy reads the whole stream and closes both streams.
		FileCopyUtils.copy(inputStream, outputStream);
		outputStream.flush();
		outputStream.close();
		String sql = new String(outputStream.toByteArray(), Charset.forName("UTF-8"));

		// Comments are removed before splitting, so a semicolon inside a comment does not split a
		// statement.
		sql = removeSQLComment(sql);
		// Every semicolon splits, including one inside quoted text, so scripts must use ';' only
		// to end statements.
		String[] sql1 = sql.split(";");
		for (String string : sql1) {
			// Blank pieces, such as the text after the final semicolon, are dropped; the rest are
			// trimmed.
			if (!StringUtils.isBlank(string)) {
				sqlList.add(string.trim());
			}
		}
		return sqlList;
	}

	/**
	 * Runs whole script files in list order on one connection opened from conf.properties. Checked
	 * failures while loading the driver, connecting or reading files are printed and rethrown as
	 * IllegalStateException.
	 */
	public static void runSqlScript(List<File> sqlFileList) {
		try {
			// 获取数据库连接信息
			Properties dbProps = new Properties();
			try {
				dbProps.load(McodingBeanDefinitionReader.class.getClassLoader().getResourceAsStream("conf.properties"));
				McodingBeanDefinitionReader.class.getClassLoader().getResource("").getPath();
			} catch (IOException e) {
				e.printStackTrace();
			}
			String driveClassName = dbProps.getProperty("db.driver.class");
			String url = dbProps.getProperty("db.url");
			String username = dbProps.getProperty("db.username");
			String password = dbProps.getProperty("db.password");
			// 驱动加载
			Class.forName(driveClassName).newInstance();
			Connection conn = DriverManager.getConnection(url, username, password);
			ScriptRunner runner = new ScriptRunner(conn);
			Resources.setCharset(Charset.forName("UTF-8")); // 设置默认的脚本文件编码
			PrintWriter logWriter = new PrintWriter(System.out);
			runner.setLogWriter(logWriter);
			runner.setAutoCommit(false);// 关闭自动提交
			runner.setErrorLogWriter(logWriter);
			// A failing statement throws out of runScript, so later files in the list are not run.
			runner.setStopOnError(true);// 遇到错误时，直接抛个异常以便后续处理
			for (File file : sqlFileList) {
				runner.runScript(new FileReader(file));
			}

			runner.closeConnection();
			conn.close();
		} catch (IOException | InstantiationException | IllegalAccessException | ClassNotFoundException
				| SQLException e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Does nothing for a null or empty list. Blank entries are left out of the batch.
	 */
	public static void runSqlString(List<String> sqlFileList) throws SQLException {
		if (CollectionUtils.isNotEmpty(sqlFileList)) {
			Connection conn = null;
			Statement stmt = null;
			try {
				Properties dbProps = new Properties();
				dbProps.load(McodingBeanDefinitionReader.class.getClassLoader().getResourceAsStream("conf.properties"));
				McodingBeanDefinitionReader.class.getClassLoader().getResource("").getPath();
				String driveClassName = dbProps.getProperty("db.driver.class");
				String url = dbProps.getProperty("db.url");
				String username = dbProps.getProperty("db.username");
				String password = dbProps.getProperty("db.password");
				// 驱动加载
				Class.forName(driveClassName).newInstance();
				conn = DriverManager.getConnection(url, username, password);
				// All statements go in one batch and one commit; a batch failure rolls back and
				// the error is thrown to the caller.
				conn.setAutoCommit(false);
				stmt = conn.createStatement();
				try {
					for (String sql : sqlFileList) {
						if (StringUtils.isNotBlank(sql)) {
							logger.info("添加语句到批处理开始");
							logger.info(sql);
							logger.info("添加语句到批处理结束");
							stmt.addBatch(sql);
						}
					}
					stmt.executeBatch();
					conn.commit();

				} catch (Exception e) {
					// 批处理出现异常则回滚
					conn.rollback();
					conn.close();
					stmt.close();
					e.printStackTrace();
					throw e;
				}
			} catch (Exception e) {
				// 连接可能尚未建立
				if (conn != null && !conn.isClosed()) {
					conn.rollback();
				}
				if (stmt != null) {
					stmt.close();
				}
				if (conn != null) {
					conn.close();
				}
				e.printStackTrace();
				throw new SQLException(e);
			}
		}
	}

	public static String removeSQLComment(String sql) {
		Pattern pattern = Pattern.compile("(-{2,}.*?\\n)|(\\/\\*.*?\\*\\/)", Pattern.DOTALL);
		Matcher matcher = pattern.matcher(sql);

		sql = matcher.replaceAll("");
		return sql;
	}
}
