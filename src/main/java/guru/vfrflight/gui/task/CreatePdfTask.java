/*
 * Writes the flight plan PDF in the background. It hides the calling dialog, shows the wait
 * dialog, builds the file from the route, config and stations, then closes the wait dialog. The
 * dialog is shown again only when the task came from the calculation dialog. The result, the file
 * name and that flag are then passed to createFlightPlanPdfFinish.
 */
package main.java.guru.vfrflight.gui.task;

import java.util.List;

import main.java.guru.vfrflight.core.Route;
import main.java.guru.vfrflight.gui.flightplan.CalculationResultDialog;
import main.java.guru.vfrflight.gui.flightplan.wait.PleaseWaitDialog;
import main.java.guru.vfrflight.pdf.util.PdfUtil;
import main.java.guru.vfrflight.util.bean.PdfConfigBean;
import main.java.guru.vfrflight.weather.core.Station;

public class CreatePdfTask implements Runnable {
	private String fileName;
	private Route route;
	private PdfConfigBean configBean;
	private CalculationResultDialog mainDialog;
	private List<Station> stations;
	/**
	 * Decides whether mainDialog is made visible again after the PDF is written.
	 */
	private boolean fromCalculationDialog;
	
	public CreatePdfTask(final CalculationResultDialog mainDialog, final String fileName, final Route route, final PdfConfigBean configBean,
						 final List<Station> stations, final boolean fromCalculationDialog) {
		this.mainDialog = mainDialog;
		this.fileName = fileName;
		this.route = route;
		this.configBean = configBean;
		this.stations = stations;
		this.fromCalculationDialog = fromCalculationDialog;
	}
	
	@Override
	public void run() {
		mainDialog.setVisible(false);
		PleaseWaitDialog.getInstance().start();
		
		boolean result = PdfUtil.createFlightPlanPdf(fileName, route, configBean, stations);
		
		PleaseWaitDialog.getInstance().stop();
		
		if (fromCalculationDialog) {
			mainDialog.setVisible(true);
		}
		
		mainDialog.createFlightPlanPdfFinish(result, fileName, fromCalculationDialog);
	}
}
