/*
 * Runs operating-system commands and reads their output: it executes a shell script and returns
 * its exit code, force-kills a process by PID, and lists processes whose output lines match a
 * prefix. Each method that starts a process reads standard output to the end on the calling
 * thread. At the same time, asynReadErrorStream drains standard error on a pool thread and logs
 * it, so the child does not stall on a full pipe. taskList runs tasklist on Windows or ps -ef
 * elsewhere, gathers every line, and then lets buildProcessVO turn each matching line into a
 * ProcessVO. Failures are wrapped in AbcServiceException, and readers are closed in finally
 * blocks.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.domain.vo.ProcessVO;
import com.syrotro.abc.service.exception.AbcServiceException;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.StringUtil;
import com.syrotro.necp.core.service.function.Objects;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * 操作系统进程管理工具类；
 *
 */
public class ProcessManagerUtil {

    private static final IEcpLog LOG = EcpLogFactory.getLog(ProcessManagerUtil.class);

    /**
     * Private so the class is used only through its static methods.
     */
    private ProcessManagerUtil() {

        super();
    }

    /**
     * Makes the script executable, runs it through /bin/sh, logs each stdout line, and returns the
     * script's exit status.
     */
    public static int execShell(String scriptPath, String scriptArgs) {

        if (LOG.isInfoEnabled()) {
            LOG.info("--->scriptPath:" + scriptPath + "，scriptArgs:" + scriptArgs);
        }
        // cmd is only used in the log message below; the script itself is launched from the
        // argument array built further down.
        String cmd = scriptPath;
        if (!StringUtil.isNullOrTrimEmptyString(scriptArgs)) {
            cmd = scriptPath + " " +  scriptArgs;
        }
        BufferedReader inputReader = null;
        try {
            if (LOG.isInfoEnabled()) {
                LOG.info("--->cmd:" + cmd);
            }

            // chmod 755 runs and is waited for first, so the script has execute permission before
            // sh invokes it by path; chmod's own exit code is not checked.
            ProcessBuilder builder = new ProcessBuilder("/bin/chmod", "755", scriptPath);
            Process process = builder.start();
            process.waitFor();

            // A null or blank argument string becomes "", because ProcessBuilder.start throws
            // NullPointerException on a null command element.
            String args = StringUtil.isNullOrTrimEmptyString(scriptArgs) ? "" : scriptArgs;
            // With sh -c, the operands after the command string become $0 and $1, so the script
            // path is quoted as one word while $1 is left unquoted and split by the shell; for
            // example scriptPath /opt/run.sh and args "a b" run /opt/run.sh with the two arguments
            // a and b.
            ProcessBuilder shbuilder = new ProcessBuilder("/bin/sh", "-c", "\"$0\" $1", scriptPath, args);
            Process ps = shbuilder.start();

            // 打印错误日志；
            asynReadErrorStream(ps);

            // Stdout is read to end-of-stream before waitFor, so the child never blocks writing to
            // a full output pipe while this thread waits.
            inputReader = new BufferedReader(new InputStreamReader(new BufferedInputStream(ps.getInputStream())));
            String line = null;
            while ((line = inputReader.readLine()) != null) {
                if (LOG.isInfoEnabled()) {
                    LOG.info("--->ProcessInputStream:" + line);
                }
            }

            // By now stdout has closed, so waitFor normally returns the exit status promptly.
            return ps.waitFor();
        }
        catch (Exception e) {
            // Any failure, including InterruptedException from either waitFor, is rethrown as
            // AbcServiceException.
            throw AbcServiceException.newInstance("调用Shell失败。", e);
        }
        finally {
            BlockIOUtil.close(inputReader);
        }
    }


    /**
     * Only a blank pid is rejected; the command is started and the method returns without waiting
     * for it or reading its result.
     */
    public static void kill(final String pid) {
        PreconditionUtil.checkNotTrimEmpty(pid,"参数错误：pid为空。");
        try {
            if (SystemUtil.getOSType().isWindows()) {
                // Windows uses taskkill with /F to force termination, and other systems use kill
                // -9.
                Runtime.getRuntime().exec("taskkill /F /PID " + pid);
            } else {
                Runtime.getRuntime().exec("kill -9 " + pid);
            }
        } catch (Exception e) {
            throw AbcServiceException.newInstance("关闭进程失败。", e);
        }
    }


    /**
     * Returns an empty list when no line matches; on non-Windows systems the ps header line is
     * parsed like any other line.
     */
    public static List<ProcessVO> taskList(String prefix) {
        PreconditionUtil.checkNotTrimEmpty(prefix,"参数错误：prefix为空。");
        List<ProcessVO> list = new ArrayList<>();

        BufferedReader inputReader = null;

        try {
            ProcessBuilder processBuilder = null;
            if (SystemUtil.getOSType().isWindows()) {
                processBuilder = new ProcessBuilder("tasklist");
            } else {
                // ps -ef is run through bash so the command string is parsed as a shell command
                // line.
                processBuilder = new ProcessBuilder("/bin/bash", "-c", "ps -ef");
            }
            Process process = processBuilder.start();

            // 打印错误日志；
            asynReadErrorStream(process);

            inputReader = new BufferedReader(new InputStreamReader(new BufferedInputStream(process.getInputStream())));
            // Every line is buffered first and parsed afterwards, so parsing and logging never
            // slow down reading of the process output.
            List<String> lines = new ArrayList<String>();
            String line = null;
            while ((line = inputReader.readLine()) != null) {
                lines.add(line);
            }
            for (int i = 0; i < lines.size(); i++) {
                line = lines.get(i);
                if (LOG.isInfoEnabled()) {
                    LOG.info("--->line:" + line);
                }
                // A null result means the line was too short or did not match the prefix, and it
                // is skipped.
                ProcessVO processVO = buildProcessVO(line,prefix);
                if (!Objects.isNull(processVO)) {
                    list.add(processVO);
                }
            }
        } catch (Exception e) {
            throw AbcServiceException.newInstance("查询进程信息失败。", e);
        } finally {
            BlockIOUtil.close(inputReader);
        }

        return list;

    }

    /**
     * 异步读取ErrorStream；
     * 一些操作系统只会把错误输出打印到错误流中，所以这里单独读取一下；
     * @param process
     */
    private static void asynReadErrorStream(final Process process) {

        // The returned future is not kept, so an exception thrown by readErrorStream never reaches
        // the caller.
        CompletableFuture.runAsync(() -> readErrorStream(process), CommonUtil.getThreadPoolExecutor());
    }

    /**
     * 根据Process获取ErrorStream并打印错误日志；
     * @param process
     */
    private static void readErrorStream(final Process process) {
        BufferedReader errorReader = null;
        try {
            errorReader = new BufferedReader(new InputStreamReader(new BufferedInputStream(process.getErrorStream())));
            String line = null;
            // Reads until the process closes its error stream and logs each line at error level.
            while ((line = errorReader.readLine()) != null) {
                if (LOG.isErrorEnabled()) {
                    LOG.error("***>ErrorStream:" + line);
                }
            }
        }
        catch (Exception e) {
            throw AbcServiceException.newInstance("读取ErrorStream失败。", e);
        }
        finally {
            BlockIOUtil.close(errorReader);
        }
    }


    /**
     * On Windows the name is columns 0-25 and the PID columns 25-35. Lines shorter than 35
     * characters, such as blank lines, are skipped, and the name must start with prefix. Elsewhere
     * prefix may appear anywhere in the line. The PID is the second token and the name is the
     * command, the eighth token. For example, "root 1234 1 0 10:00 ? 00:00:01 /usr/bin/chrome
     * --type=gpu" gives pid 1234 and name "/usr/bin/chrome".
     */
    private static ProcessVO buildProcessVO(String line,String prefix) {
        if (SystemUtil.getOSType().isWindows()) {
            // This length guard keeps the fixed-column substring calls below within bounds.
            if (line.length() < 35) {
                return null;
            }
            String processName = line.substring(0, 25).trim();
            String pid = line.substring(25, 35).trim();
            if (processName.startsWith(prefix)) {
                if (LOG.isInfoEnabled()) {
                    LOG.info("--->pid="+pid+",processName="+processName);
                }
                return ProcessVO.newInstance(processName,pid);
            }
        } else {
            if (line.contains(prefix)) {
                // ps pads its columns with runs of spaces, so the line is split on any whitespace
                // run.
                String[] inf = line.split("\\s+");
                String processName = inf[7];
                String pid = inf[1];
                if (LOG.isInfoEnabled()) {
                    LOG.info("--->pid="+pid+",processName="+processName);
                }
                return ProcessVO.newInstance(processName,pid);
            }
        }
        return null;
    }


    /**
     * Lists processes matching "chrome" and logs each line; the returned list is discarded.
     */
    public static void main(String[] args) {


        taskList("chrome");
    }


}
