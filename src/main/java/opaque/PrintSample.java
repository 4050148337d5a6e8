package opaque;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

class PrintSample
{
    private PageFormat pageFormat;

    private void preparePageFormatForLandscapePrinterJob(final PrinterJob printerJob)
    {
        // Keeps the format Page Setup returned, so settings carry over between setup and print;
        // the landscape default is made only when there is none yet.
        if (pageFormat != null) return;
        pageFormat = printerJob.defaultPage();

        pageFormat.setOrientation(PageFormat.LANDSCAPE);
    }

    void doPageSetup()
    {
        final PrinterJob printerJob = PrinterJob.getPrinterJob();
        preparePageFormatForLandscapePrinterJob(printerJob);

        // If the dialog is cancelled, pageDialog returns the format it was given, so the earlier
        // format, or the landscape default, remains.
        pageFormat = printerJob.validatePage(printerJob.pageDialog(pageFormat));
    }

    void doPrint(final String jobName, final String title, final Component component)
    {

        final Printable printable = new Printable()
        {
            public int print(final Graphics graphics,
                             final PageFormat pageFormat,
                             final int pageIndex)
                    throws PrinterException
            {
                if (pageIndex > 0)
                {
                    // nothing more to print even if requested.
                    return Printable.NO_SUCH_PAGE;
                }

                final FontMetrics fontMetrics = graphics.getFontMetrics();
                final int titleWidth = fontMetrics.stringWidth(title);
                final int titleHeight = fontMetrics.getHeight();

                // A zero title height means no space is reserved for the title, which is measured
                // but not drawn.
                final int titleMaxHeight = 0;

                final int componentWidth = component.getWidth();
                final int componentHeight = component.getHeight();

                final double imageableX = pageFormat.getImageableX();
                final double imageableY = pageFormat.getImageableY();
                final double imageableWidth = pageFormat.getImageableWidth();
                final double imageableHeight = pageFormat.getImageableHeight();

                // Scale the component to fit the printable area, keeping its aspect ratio.
                final double zoomRateX = imageableWidth / componentWidth;
                final double zoomRateY = imageableHeight / componentHeight;
                final double zoomRate = Math.min(zoomRateX, zoomRateY);

                // Center the scaled component on the page.
                final double offsetX = imageableX + (imageableWidth - (componentWidth * zoomRate)) / 2.0;
                // With titleMaxHeight at 0, this reduces to centering the component vertically
                // within the imageable area.
                final double offsetY = imageableY + (0.0 - titleMaxHeight) 
                		+ (imageableHeight - 0.0 - ((titleMaxHeight) + (componentHeight * zoomRate))) / 2.0;
                
                // Create a graphics context with new translation and scaling factors.
                final Graphics2D xformedGraphics = (Graphics2D) graphics.create();

                xformedGraphics.translate(offsetX, offsetY);
                xformedGraphics.scale(zoomRate, zoomRate);

                // Print the component.
                component.printAll(xformedGraphics);

                // Discard graphics context.
                xformedGraphics.dispose();

                return Printable.PAGE_EXISTS;
            }
        };

        final PrinterJob printerJob = PrinterJob.getPrinterJob();
        printerJob.setJobName(jobName);
        preparePageFormatForLandscapePrinterJob(printerJob);
        // The format is validated against the current printer before it is attached to the job.
        pageFormat = printerJob.validatePage(pageFormat);
        printerJob.setPrintable(printable, pageFormat);

        if (printerJob.printDialog())
        {
            try
            {
                printerJob.print();
            }
            catch (PrinterException printerException)
            {
                javax.swing.JOptionPane.showMessageDialog(component,
                        "The page could not be printed: " + printerException.getMessage(),
                        "Print", javax.swing.JOptionPane.ERROR_MESSAGE);
            }

        }


    }


}
