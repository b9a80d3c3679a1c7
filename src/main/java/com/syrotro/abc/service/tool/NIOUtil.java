/*
 * Reads a whole file into a byte array, either by channel reads through a fixed heap buffer or
 * through a read-only memory map, and copies one file to another by channel transfer. The String,
 * File and MultipartFile overloads check their argument, open a FileInputStream that
 * try-with-resources closes, and hand it to the FileInputStream overload that does the work.
 * Exceptions raised inside the try blocks are rethrown wrapped by AbcIOException.newInstance. A
 * main method times the two read styles against a block-stream reader.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.exception.AbcIOException;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.stream.IntStream;

import org.springframework.web.multipart.MultipartFile;

/**
 * NIO读写工具。
 */
public final class NIOUtil {

	static final IEcpLog LOG = EcpLogFactory.getLog(NIOUtil.class);
	private NIOUtil(){}
	/**
	 * 102400 bytes, the size of the reusable buffer in readBytes(FileInputStream); it does not
	 * limit the file size.
	 */
	private final static int DEFAULT_BUFFER_SIZE = 100 * 1024;
	/**
	 * 描述：根据文件路径，读字节数组。
	 *
	 */
	public static byte[] readBytes(String filePath){
		PreconditionUtil.checkNotTrimEmpty(filePath, "参数错误：filePath为空。");
		
		return readBytes(new File(filePath));
	}
	/**
	 * 描述：根据文件对象，读字节数组。
	 *
	 */
	public static byte[] readBytes(File file){
		PreconditionUtil.checkNotNull(file, "参数错误：file为空。");
		try (FileInputStream fileInput = new FileInputStream(file)){
			return readBytes(fileInput);
		} catch (Exception e) {
			throw AbcIOException.newInstance(e); 
		}
	}
	/**
	 * 描述：根据上传文件，读字节数组。
	 *
	 */
	public static byte[] readBytes(MultipartFile multipartFile){
		PreconditionUtil.checkNotNull(multipartFile, "参数错误：multipartFile为空。");
		try (InputStream fileInput = multipartFile.getInputStream()){
			// Only a FileInputStream can give a FileChannel, so any other upload stream falls back
			// to MultipartFile.getBytes(); the stream opened here is closed either way.
			return fileInput instanceof FileInputStream ? readBytes((FileInputStream)fileInput) : multipartFile.getBytes();
		} catch (Exception e) {
			throw AbcIOException.newInstance(e); 
		}
	}
	/**
	 * 描述：根据文件输入流，读字节数组。
	 *
	 */
	public static byte[] readBytes(FileInputStream fileInput){
		PreconditionUtil.checkNotNull(fileInput, "参数错误：fileInput为空。");
		try{
			FileChannel inChannel = fileInput.getChannel();
			// 用于读取输入流输入的缓冲区。
			ByteBuffer buf = ByteBuffer.allocate(DEFAULT_BUFFER_SIZE);
			// The result is sized from the channel size up front, and each chunk is copied in at
			// the running offset. Example: a 256000-byte file with the 102400-byte buffer reads
			// 102400, 102400 and 51200 bytes while start goes 0, 102400, 204800, and then read
			// returns -1.
			byte[] result = new byte[(int) inChannel.size()];
			int start = 0;
			int bytesRead = 0;
			while((bytesRead = inChannel.read(buf)) != -1){
				buf.flip();
				byte data[] = buf.array();
				// Only the first bytesRead bytes of the backing array belong to this read, and
				// clear() below resets the position so the next read refills the buffer from index
				// 0.
				System.arraycopy(data, 0, result, start , bytesRead);
				buf.clear();
				start += bytesRead;
			}
			return result;
		} catch (Exception e) {
			throw AbcIOException.newInstance(e); 
		} 
	}
	/**
	 * 描述：根据文件路径，以内存映射方式读字节数组。
	 * 
	 */
	public static byte[] mappedBytes(String filePath){
		PreconditionUtil.checkNotTrimEmpty(filePath, "参数错误：filePath为空。");
		
		try (FileInputStream fileInput = new FileInputStream(filePath)){
			return mappedBytes(fileInput);
		} catch (Exception e) {
			throw AbcIOException.newInstance(e); 
		} 
	}
	/**
	 * 描述：根据文件对象，以内存映射方式读字节数组。
	 * 
	 */
	public static byte[] mappedBytes(File file){
		PreconditionUtil.checkNotNull(file, "参数错误：file为空。");
		try (FileInputStream fileInput = new FileInputStream(file)){
			return mappedBytes(fileInput);
		} catch (Exception e) {
			throw AbcIOException.newInstance(e); 
		} 
	}
	/**
	 * 描述：根据上传文件，以内存映射方式读字节数组。
	 * 
	 */
	public static byte[] mappedBytes(MultipartFile multipartFile){
		PreconditionUtil.checkNotNull(multipartFile, "参数错误：multipartFile为空。");
		try (InputStream fileInput = multipartFile.getInputStream()){
			// Same fallback as readBytes(MultipartFile): a stream that is not a FileInputStream is
			// read with getBytes() instead of being mapped.
			return fileInput instanceof FileInputStream ? mappedBytes((FileInputStream)fileInput) : multipartFile.getBytes();
		} catch (Exception e) {
			throw AbcIOException.newInstance(e); 
		} 
	}
	/**
	 * 描述：根据文件输入流，以内存映射方式读字节数组。
	 * 
	 */
	public static byte[] mappedBytes(FileInputStream fileInput){
		PreconditionUtil.checkNotNull(fileInput, "参数错误：fileInput为空。");
		try{
			FileChannel fileChannel = fileInput.getChannel();
			int len = (int) fileChannel.size(); 
			byte[] result = new byte[len];
			// The whole file from position 0 is mapped read-only and then copied one byte at a
			// time; each get() advances the buffer position, so result[offset] holds the byte at
			// that file offset.
			MappedByteBuffer mappedByteBuffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, len); 
			int offset = 0;
			for (; offset < len; offset ++) {
				result[offset] = mappedByteBuffer.get(); 
			}
			return result;
		} catch (Exception e) {
			throw AbcIOException.newInstance(e); 
		} 
	}
	/***
	 * 描述：利用文件通道将源文件复制到目标文件。
	 *
	 */
	public static void transferTo(String srcFilePath, String destFilePath){
		File srcFile = new File(srcFilePath);
		File destFile = new File(destFilePath);
		transferTo(srcFile, destFile);
	}
	/***
	 * 描述：利用文件通道将源文件复制到目标文件。
	 *
	 */
	public static void transferTo(File srcFile, File destFile){
		
		// The source opens read-only; "rw" creates the destination if it is absent and otherwise
		// keeps its old content until the truncate below.
		try (RandomAccessFile fromFile = new RandomAccessFile(srcFile, "r");
				RandomAccessFile toFile = new RandomAccessFile(destFile, "rw");){
			FileChannel fromChannel = fromFile.getChannel();
			FileChannel toChannel = toFile.getChannel();
			// 复制起始位置
			long position = 0;
			// 复制的字节数
			long count = fromChannel.size();
			// 复制数据到目标文件通道。
			long transferred;
			// transferTo may move fewer bytes than asked, so the loop resumes at position until
			// count bytes are done, and it stops early if a call moves nothing.
			while (position < count && (transferred = fromChannel.transferTo(position, count - position, toChannel)) > 0) {
				position += transferred;
			}
			// Cuts the destination to exactly the bytes copied, so a longer old destination keeps
			// no trailing old data.
			toChannel.truncate(position);
		}catch (Exception e) {
			throw AbcIOException.newInstance(e); 
		}
	}
	/**
	 * 
	 * 描述：比较几种读取方式的耗时。
	 *
	 */
	public static void main(String[] args) {
		long start = 0;
		long end = 0;
		// 通道方式
		start = System.currentTimeMillis();
		// range(1, 100) gives 99 reads per style, and each printed time covers only its own loop.
		IntStream.range(1, 100).forEach(i->readBytes("D:/data/1劳动合同书（通用模版）20171018.PDF"));
		end = System.currentTimeMillis();
		System.out.println("Channel耗时:" + (end - start));
		// 内存映射方式
		start = System.currentTimeMillis();
		IntStream.range(1, 100).forEach(i->mappedBytes("D:/data/1劳动合同书（通用模版）20171018.PDF"));
		end = System.currentTimeMillis();
		System.out.println("mapped耗时:" + (end - start));
		// 普通流方式
		start = System.currentTimeMillis();
		IntStream.range(1, 100).forEach(i->BlockIOUtil.readBytes("file:D:/data/1劳动合同书（通用模版）20171018.PDF"));
		end = System.currentTimeMillis();
		System.out.println("read耗时:" + (end - start));
	}

}
