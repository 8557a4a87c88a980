/*
 * Supplies an XStream driver whose writers pretty-print with two-space indentation and code names
 * so a single underscore stays as written. With useCDATA true, element text is written verbatim,
 * so CDATA markers added by the converters stay literal.
 */
package com.quanotra.base.pay.weixin.utils.xstream;

import com.thoughtworks.xstream.core.util.QuickWriter;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;
import com.thoughtworks.xstream.io.xml.PrettyPrintWriter;
import com.thoughtworks.xstream.io.xml.XmlFriendlyNameCoder;
import com.thoughtworks.xstream.io.xml.XppDriver;

import java.io.Writer;

/**
 * @description xstream-xml转化自定义处理器（使用CDATA时文本原样写出，不做转义）
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class XppDriverExt extends XppDriver {

	private boolean useCDATA = false;

	public XppDriverExt(boolean useCDATA) {
		super(new XmlFriendlyNameCoder("_-", "_"));
		this.useCDATA = useCDATA;
	}

	@Override
	public HierarchicalStreamWriter createWriter(Writer out) {
		// The writer is built directly here, so the same name coder as the driver's must be passed
		// again.
		return new PrettyPrintWriter(out, PrettyPrintWriter.XML_QUIRKS, new char[] { ' ', ' ' },
				new XmlFriendlyNameCoder("_-", "_")) {
			@Override
			protected void writeText(QuickWriter writer, String text) {
				if (useCDATA) {
					// Escaping is skipped so a CDATA wrapper is written as markup rather than as
					// entities.
					writer.write(text);
				} else {
					super.writeText(writer, text);
				}
			}
		};
	}
}
