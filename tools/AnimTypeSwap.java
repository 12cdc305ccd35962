// Build step run after aapt (see pom.xml): moves the anim type to id 1 and attr to id 2 in the resource APK and
// in the generated R, so that the anim ids inlined from common R (0x7f01....) name the app's animations. aapt v1
// always makes type 1 attr; this app declares no attr and no XML refers to an anim, which this step checks.
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Loads every APK entry into memory, checks resources.arsc and each XML entry for references into
 * types 1 and 2, swaps those type ids inside the table bytes, writes the APK back from the map,
 * then edits R.java. A failed check on the entries throws IllegalStateException before writeApk,
 * leaving the APK as aapt wrote it.
 */
public class AnimTypeSwap {

	private static final int ResStringPoolType = 0x0001;
	private static final int ResTablePackageType = 0x0200;
	private static final int ResTableTypeType = 0x0201;
	private static final int ResTableTypeSpecType = 0x0202;
	private static final int ResXmlResourceMapType = 0x0180;

	public static void main(String[] args) throws IOException {
		Path apk = Path.of(args[0]);
		Path rJava = Path.of(args[1]);
		Map<ZipEntry, byte[]> entries = new LinkedHashMap<>();
		try (ZipFile zip = new ZipFile(apk.toFile())) {
			for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
				try (InputStream in = zip.getInputStream(entry)) {
					entries.put(entry, in.readAllBytes());
				}
			}
		}
		for (Map.Entry<ZipEntry, byte[]> entry : entries.entrySet()) {
			String name = entry.getKey().getName();
			if (name.equals("resources.arsc")) {
				checkValues(name, entry.getValue());
				// ByteBuffer.wrap shares the array, so the swap edits the very bytes that writeApk
				// stores.
				swapTable(ByteBuffer.wrap(entry.getValue()).order(ByteOrder.LITTLE_ENDIAN));
			} else if (name.endsWith(".xml")) {
				checkValues(name, entry.getValue());
				checkXmlResourceMap(name, ByteBuffer.wrap(entry.getValue()).order(ByteOrder.LITTLE_ENDIAN));
			}
		}
		writeApk(apk, entries);
		swapRJava(rJava);
	}

	private static void fail(String message) {
		throw new IllegalStateException("AnimTypeSwap: " + message);
	}

	/** Refuses any Res_value (size 8, a reference or attribute type) that points into type 1 or 2. */
	private static void checkValues(String name, byte[] data) {
		// Scans every byte offset instead of parsing chunks, so any eight bytes shaped like such a
		// value stop the build.
		for (int i = 0; i + 8 <= data.length; i++) {
			// Res_value is a u16 size, res0, dataType and a little-endian u32, so byte 7 is the
			// package and byte 6 the type: 08 00 00 01 05 00 01 7f, reference 0x7f010005, is
			// refused.
			int dataType = data[i + 3] & 0xff;
			if (data[i] == 8 && data[i + 1] == 0 && data[i + 2] == 0
					&& (dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08)
					&& (data[i + 7] & 0xff) == 0x7f && (data[i + 6] == 1 || data[i + 6] == 2)) {
				fail(name + " refers to a resource of type 1 or 2 at offset " + i);
			}
		}
	}

	private static void checkXmlResourceMap(String name, ByteBuffer xml) {
		int offset = xml.getShort(2) & 0xffff;
		while (offset + 8 <= xml.limit()) {
			int type = xml.getShort(offset) & 0xffff;
			int size = xml.getInt(offset + 4);
			if (type == ResXmlResourceMapType) {
				// Each map entry is a u32 resource id after the 8-byte chunk header; 0x7f010003
				// >>> 16 is 0x7f01, an app id of type 1.
				for (int i = offset + 8; i < offset + size; i += 4) {
					if ((xml.getInt(i) >>> 16) == 0x7f01 || (xml.getInt(i) >>> 16) == 0x7f02) {
						fail(name + " uses an attribute of the app");
					}
				}
			}
			offset += size;
		}
	}

	private static void swapTable(ByteBuffer table) {
		int offset = table.getShort(2) & 0xffff;
		while (offset < table.limit()) {
			int type = table.getShort(offset) & 0xffff;
			int size = table.getInt(offset + 4);
			if (type == ResTablePackageType) {
				swapPackage(table, offset, size);
			}
			offset += size;
		}
	}

	private static void swapPackage(ByteBuffer table, int pkg, int pkgSize) {
		// typeStrings is at offset 268 of the package header: 8 bytes of chunk header, 4 of id,
		// 256 of UTF-16 name.
		int pool = pkg + table.getInt(pkg + 268);
		int poolHeader = table.getShort(pool + 2) & 0xffff;
		boolean utf8 = (table.getInt(pool + 16) & 0x100) != 0;
		int stringsStart = pool + table.getInt(pool + 20);
		int offsets = pool + poolHeader;
		// Type id n is named by string n - 1, so these offsets locate the names of types 1 and 2.
		int first = table.getInt(offsets);
		int second = table.getInt(offsets + 4);
		if (!typeName(table, stringsStart + first, utf8).equals("attr")
				|| !typeName(table, stringsStart + second, utf8).equals("anim")) {
			fail("types 1 and 2 are not attr and anim");
		}
		// Swapping them makes string 0 read anim and string 1 attr, matching the id bytes swapped
		// below.
		table.putInt(offsets, second);
		table.putInt(offsets + 4, first);

		int offset = pkg + (table.getShort(pkg + 2) & 0xffff);
		while (offset < pkg + pkgSize) {
			int type = table.getShort(offset) & 0xffff;
			int size = table.getInt(offset + 4);
			if (type == ResTableTypeSpecType || type == ResTableTypeType) {
				int id = table.get(offset + 8) & 0xff;
				// An attr type chunk, or an attr typeSpec whose entryCount at +12 is nonzero,
				// means the app declares attributes, whose ids would move.
				if (id == 1 && (type == ResTableTypeType || table.getInt(offset + 12) != 0)) {
					fail("the app declares an attr");
				}
				if (id == 1 || id == 2) {
					table.put(offset + 8, (byte) (3 - id));
				}
			} else if (type != ResStringPoolType) {
				fail("unknown chunk 0x" + Integer.toHexString(type) + " in the package");
			}
			offset += size;
		}
	}

	private static String typeName(ByteBuffer table, int at, boolean utf8) {
		if (utf8) {
			// A UTF-8 string starts with its character count and then its byte count, one byte
			// each for short names: 04 04 'a' 't' 't' 'r'.
			int length = table.get(at + 1) & 0xff;
			byte[] bytes = new byte[length];
			table.get(at + 2, bytes);
			return new String(bytes, StandardCharsets.UTF_8);
		}
		int length = table.getShort(at) & 0xffff;
		StringBuilder name = new StringBuilder();
		for (int i = 0; i < length; i++) {
			name.append(table.getChar(at + 2 + 2 * i));
		}
		return name.toString();
	}

	private static void writeApk(Path apk, Map<ZipEntry, byte[]> entries) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(bytes)) {
			for (Map.Entry<ZipEntry, byte[]> entry : entries.entrySet()) {
				ZipEntry copy = new ZipEntry(entry.getKey().getName());
				copy.setMethod(entry.getKey().getMethod());
				// ZipOutputStream needs the size, compressed size and CRC of a STORED entry before
				// putNextEntry.
				if (copy.getMethod() == ZipEntry.STORED) {
					CRC32 crc = new CRC32();
					crc.update(entry.getValue());
					copy.setSize(entry.getValue().length);
					copy.setCompressedSize(entry.getValue().length);
					copy.setCrc(crc.getValue());
				}
				out.putNextEntry(copy);
				out.write(entry.getValue());
				out.closeEntry();
			}
		}
		Files.write(apk, bytes.toByteArray());
	}

	private static void swapRJava(Path rJava) throws IOException {
		String source = Files.readString(rJava);
		// The lazy match stops at the first brace indented four spaces, which closes the anim
		// class.
		Matcher anim = Pattern.compile("class anim \\{.*?\\n    \\}", Pattern.DOTALL).matcher(source);
		if (!anim.find()) {
			fail("no anim class in " + rJava);
		}
		// Only anim ids move: x=0x7f020000 becomes x=0x7f010000; attr has no ids to move, as
		// swapPackage proved.
		String moved = anim.group().replace("=0x7f02", "=0x7f01");
		Files.writeString(rJava, source.substring(0, anim.start()) + moved + source.substring(anim.end()));
	}
}
