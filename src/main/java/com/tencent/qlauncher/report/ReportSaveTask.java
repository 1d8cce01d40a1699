/*
 * Background task that writes an ExceptionReporter's buffered records into the record table and
 * then empties that buffer.
 */
package com.tencent.qlauncher.report;

import com.tencent.tms.qlauncher.compatibility.BackgroundTask;

final class ReportSaveTask extends BackgroundTask
{
    final ExceptionReporter reporter;

    ReportSaveTask(ExceptionReporter er)
    {
        super();
        reporter = er;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        return saveAndClear((Void[])aobj);
    }

    private Void saveAndClear(Void avoid[])
    {
        RecordWriter.insertRecords(reporter.context, reporter.records);
        // The list is cleared only after the write, so the insert sees the full list.
        reporter.records.clear();
        return null;
    }
}
