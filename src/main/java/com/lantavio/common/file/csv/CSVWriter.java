package com.lantavio.common.file.csv;

import java.io.Writer;

/**
 * Writes rows of strings as CSV to a Writer; opencsv does the writing.
 */
public class CSVWriter extends au.com.bytecode.opencsv.CSVWriter {

    public CSVWriter(Writer writer) {
        super(writer);
    }
}
