/*
 * Builds self-contained HTML pages as strings, each drawing one chart with the Google Charts
 * corechart package. The constructor captures a JavaScript row fragment in graphVal, and every
 * chart method except getLineChart2 splices it verbatim into an arrayToDataTable call. All pages
 * share one pattern: a viewport tag built from zoomScal, a loader script, a drawChart function
 * registered as the load callback, and a div whose id that function looks up. The methods keep no
 * state between calls and can run in any order or repeatedly.
 */
package com.elsano.lms_tipl.data;

public class GraphData {
    /**
     * Spliced unescaped between the brackets of arrayToDataTable, so it must already be valid
     * JavaScript array elements separated by commas. For example,
     * "['Name','Leads'],['A',3],['B',5]" yields a table whose first row gives the column labels.
     */
    String graphVal;
    /**
     * Used as both initial-scale and minimum-scale in every viewport tag. With the fixed
     * maximum-scale of 2.5, a user can zoom in from this level but never out below it. It is a
     * string because it is concatenated straight into the tag's content attribute.
     */
    String zoomScal="1.0";
    /**
     * Stores the fragment as given with no checks. A null would be concatenated as the text null
     * inside the generated script.
     */
    public GraphData(String graphVal){
        this.graphVal=graphVal;
    }

    /**
     * Returns a vertical column chart page with employee names along the horizontal axis, values
     * up the vertical one, and the legend on top wrapping over at most three lines.
     */
    public String getColumnChart() {


        // Height is computed in the browser as the inner window height minus 5 pixels and passed
        // as a string, so a 600-pixel window gives '595'. drawChart runs only after
        // setOnLoadCallback fires, so ColumnChart exists before it is constructed. The id
        // chart_div that drawChart looks up must match the div in the body.
        return "<html>" +
                "<head>" +
                "  <!-Load the AJAX API->" +
                "  <meta meta name=\"viewport\" content=\"user-scalable=yes, initial-scale="+zoomScal+", maximum-scale=2.5, minimum-scale="+zoomScal+"\">" +
                "  <script type=\"text/javascript\" src=\"https://www.google.com/jsapi\"></script>" +
                "  <script type=\"text/javascript\">" +
                "    google.load('visualization', '1.0', {'packages':['corechart']}); " +
                "    google.setOnLoadCallback(drawChart); " +
                "    function drawChart() { var winHeight=window.innerHeight-5;     var options = {'height':''+winHeight," +
                "                  'width':'100%', " +
                "                'is3D':true," +
                "                  'backgroundColor':'#ffffff'," +
                "                 'legend':{'textStyle':{'color': '#050606',fontSize: 12},position: 'top',maxLines:3 , alignment:'center'}," +
                "                 'titleTextStyle':{'color': '#050606'},"+
                "        hAxis: {title: 'Employee Names', titleTextStyle: {color: '#050606'}, textStyle:{color:'#050606'}}, " +
                "        vAxis: {title: 'Data', titleTextStyle: {color: '#050606'}, textStyle:{color:'#050606'}}, " +
                "      }; " +
                "      var chart = new google.visualization.ColumnChart(document.getElementById('chart_div')); " +
                "      var data = google.visualization.arrayToDataTable([ "+graphVal+
                "       ]); " +
                "      chart.draw(data, options); " +
                "    }; " +
                "    </script>" +
                "    <title></title>" +
                "  </head>" +
                "  <body>" +
                "    <!-Div that will hold the pie chart->" +
                "    <div id=\"chart_div\" align=\"left\" ></div>" +
                "  </body>" +
                "</html>";



    }
    /**
     * Returns a donut-style pie page. pieHole 0.4 cuts out the centre, and slices 0, 1 and 2 get
     * fixed colours in that order; slices beyond index 2 get no colour here.
     */
    public String getPieChart() {


        // Height subtracts 50 pixels instead of 5, and the body hides overflow so the page does
        // not scroll. The legend sits at the bottom, start-aligned, over up to two lines. The
        // container id here is piechart, not chart_div.
        return "<html>" +
                "<head>" +
                "  <!-Load the AJAX API->" +
                "  <meta meta name=\"viewport\" content=\"user-scalable=yes, initial-scale="+zoomScal+", maximum-scale=2.5, minimum-scale="+zoomScal+"\">" +
                "<script type=\"text/javascript\" src=\"https://www.google.com/jsapi\"></script>" +
                "<script type=\"text/javascript\">google.load(\"visualization\", \"1\", {packages:[\"corechart\"]});google.setOnLoadCallback(drawChart);function drawChart() {var data = google.visualization.arrayToDataTable([" +
                 graphVal +
                "]);var winHeight=window.innerHeight-50;var options = {'height':''+winHeight,'width':'100%','left' : '10px', 'slices': {2: {color: '#93BC61'}, 1: {color: '#A5A5A5'}, 0: {color: '#7F7F7F'}},'pieHole': 0.4,'backgroundColor':'#ffffff','legend':{'textStyle':{'color': '#050606',fontSize: 12},position: 'bottom',maxLines:2 , alignment:'start'}," +

                "};var chart = new google.visualization.PieChart(document.getElementById('piechart'));chart.draw(data, options);}</script></head><body style='overflow:hidden'><div id=\"piechart\" align=\"left\" ></div></body></html>";
    }
    /**
     * Returns a horizontal bar chart page. Because BarChart draws bars sideways, the axis titles
     * are swapped relative to getColumnChart: values run on the horizontal axis and names on the
     * vertical one. The legend may wrap over up to four lines.
     */
    public String getBarChart(){

        // Apart from the chart class, the axis titles and the legend line limit, this page matches
        // getColumnChart, including the 5-pixel height offset and the chart_div container.
        return "<html>" +
                "<head>" +
                "  <!-Load the AJAX API->" +
                "  <meta meta name=\"viewport\" content=\"user-scalable=yes, initial-scale="+zoomScal+", maximum-scale=2.5, minimum-scale="+zoomScal+"\">" +
                "  <script type=\"text/javascript\" src=\"https://www.google.com/jsapi\"></script>" +
                "  <script type=\"text/javascript\">" +
                "    google.load('visualization', '1.0', {'packages':['corechart']}); " +
                "    google.setOnLoadCallback(drawChart); " +
                "    function drawChart() { var winHeight=window.innerHeight-5;     var options = {'height':''+winHeight," +
                "                  'width':'100%', " +
                "                'is3D':true," +
                "                  'backgroundColor':'#ffffff'," +
                "                 'legend':{'textStyle':{'color': '#050606',fontSize: 12},position: 'top',maxLines:4 , alignment:'center'}," +
                "                 'titleTextStyle':{'color': '#050606'}," +
                "        hAxis: {title: 'Data', titleTextStyle: {color: '#050606'}, textStyle:{color:'#050606'}}, " +
                "        vAxis: {title: 'Employee Names', titleTextStyle: {color: '#050606'}, textStyle:{color:'#050606'}}, " +
                "      }; " +
                "      var chart = new google.visualization.BarChart(document.getElementById('chart_div')); " +
                "      var data = google.visualization.arrayToDataTable([ "+graphVal+
                "       ]); " +
                "      chart.draw(data, options); " +
                "    }; " +
                "    </script>" +
                "    <title></title>" +
                "  </head>" +
                "  <body>" +
                "    <!-Div that will hold the pie chart->" +
                "    <div id=\"chart_div\" align=\"left\" ></div>" +
                "  </body>" +
                "</html>";


    }
    /**
     * Returns a stacked horizontal bar page in which each row's values are laid end to end in one
     * bar. The six-column header is fixed in the script, so graphVal must hold only data rows of
     * six entries each, such as "['A',1,2,3,4,5],['B',2,0,1,3,1]", without a header of its own.
     */
    public String getStackedChart(){

        // The fixed header row ends with a comma, so graphVal is appended directly as the next
        // array element. The legend sits at the bottom without the font size or line limit set on
        // the other pages.
        return "<html>" +
                "<head>" +
                "  <!-Load the AJAX API->" +
                "  <meta meta name=\"viewport\" content=\"user-scalable=yes, initial-scale="+zoomScal+", maximum-scale=2.5, minimum-scale="+zoomScal+"\">" +
                "  <script type=\"text/javascript\" src=\"https://www.google.com/jsapi\"></script>" +
                "  <script type=\"text/javascript\">" +
                "    google.load('visualization', '1.0', {'packages':['corechart']}); " +
                "    google.setOnLoadCallback(drawChart); " +
                "    function drawChart() { var winHeight=window.innerHeight-5;     var options = {'height':''+winHeight," +
                "                  'width':'100%', " +
                "                'is3D':true," +
                "                  'backgroundColor':'#ffffff'," +
                "                 'legend':{'textStyle':{'color': '#050606'},position: 'bottom'}," +
                "                 'titleTextStyle':{'color': '#050606'},isStacked: true," +
                "        hAxis: {title: 'Employee Names', titleTextStyle: {color: '#050606'}, textStyle:{color:'#050606'}}, " +
                "        vAxis: {title: 'Data', titleTextStyle: {color: '#050606'}, textStyle:{color:'#050606'}}, " +
                "      }; " +
                "      var chart = new google.visualization.BarChart(document.getElementById('chart_div')); " +
                "      var data = google.visualization.arrayToDataTable([" +

                "          ['Employee Name', 'NewCustomers' , 'TotalCMRS', 'CustomerVisited' , 'ProspectCustomers' , 'DealsClosed'], " +
                graphVal +
                "       ]); " +
                "      chart.draw(data, options); " +
                "    }; " +
                "    </script>" +
                "    <title></title>" +
                "  </head>" +
                "  <body>" +
                "    <!-Div that will hold the pie chart->" +
                "    <div id=\"chart_div\" align=\"left\" ></div>" +
                "  </body>" +
                "</html>";


    }
    /**
     * Returns a line chart page with getColumnChart's options and axis titles. In the graphVal
     * rows, the first column supplies the points along the horizontal axis and each further column
     * supplies one line.
     */
    public  String getLineChart(){

        return "<html>" +
                "<head>" +
                "  <!-Load the AJAX API->" +
                "  <meta meta name=\"viewport\" content=\"user-scalable=yes, initial-scale="+zoomScal+", maximum-scale=2.5, minimum-scale="+zoomScal+"\">" +
                "  <script type=\"text/javascript\" src=\"https://www.google.com/jsapi\"></script>" +
                "  <script type=\"text/javascript\">" +
                "    google.load('visualization', '1.0', {'packages':['corechart']}); " +
                "    google.setOnLoadCallback(drawChart); " +
                "    function drawChart() { var winHeight=window.innerHeight-5;     var options = {'height':''+winHeight," +
                "                  'width':'100%', " +
                "                'is3D':true," +
                "                  'backgroundColor':'#ffffff'," +
                "                 'legend':{'textStyle':{'color': '#050606',fontSize: 12},position: 'top',maxLines:3 , alignment:'center'}," +
                "                 'titleTextStyle':{'color': '#050606'}," +
                "        hAxis: {title: 'Employee Names', titleTextStyle: {color: '#050606'}, textStyle:{color:'#050606'}}, " +
                "        vAxis: {title: 'Data', titleTextStyle: {color: '#050606'}, textStyle:{color:'#050606'}}, " +
                "      }; " +
                "      var chart = new google.visualization.LineChart(document.getElementById('chart_div')); " +
                "      var data = google.visualization.arrayToDataTable([ "+graphVal+
                "       ]); " +
                "      chart.draw(data, options); " +
                "    }; " +
                "    </script>" +
                "    <title></title>" +
                "  </head>" +
                "  <body>" +
                "    <!-Div that will hold the pie chart->" +
                "    <div id=\"chart_div\" align=\"left\" ></div>" +
                "  </body>" +
                "</html>";


    }

    /**
     * Returns a two-axis line chart page that ignores graphVal. Its DataTable is built column by
     * column in the script, with one date column and two number columns, and filled with four
     * fixed rows.
     */
    public String getLineChart2() {

        // The series option binds the first number column to vertical axis 0 and the second to
        // axis 1, giving each its own scale, titled through vAxes, while vAxis adds a viewWindow
        // maximum of 30. The horizontal ticks list five dates, one more than there are rows.
        // Height subtracts 50 pixels, and the container id is classic.
        return "<html>" +
                "<head>" +
                "  <!-Load the AJAX API->" +
                "  <meta meta name=\"viewport\" content=\"user-scalable=yes, initial-scale=" + zoomScal + ", maximum-scale=2.5, minimum-scale=" + zoomScal + "\">" +
                "  <script type=\"text/javascript\" src=\"https://www.google.com/jsapi\"></script>" +
                "  <script type=\"text/javascript\">" +
                "    google.load('visualization', '1.1', {packages: ['line', 'corechart']});" +
                "google.setOnLoadCallback(drawChart);" +
                "function drawChart() {" +
        "var classicChart;" +
        "var classicDiv = document.getElementById('classic');" +
        "var data = new google.visualization.DataTable();" +
        "data.addColumn('date', 'Month');" +
        "data.addColumn('number', 'Average Temperature');" +
        "data.addColumn('number', 'Average Hours of Daylight');" +
                    "data.addRows([" +
        "[new Date(2014, 0),  -.5,  5.7]," +
        "[new Date(2014, 1),   .4,  8.7]," +
        "[new Date(2014, 2),   .5,   12], " +
        "[new Date(2014, 3),  2.9, 15.3]" +
                    "]);" +

        "var winHeight=window.innerHeight-50;"+
        "var classicOptions = {" +
        "title: 'Lead Performance'," +
        "width: '100%'," +
        "height: ''+winHeight,"+
        "series: {" +
        "  0: {targetAxisIndex: 0}," +
        "  1: {targetAxisIndex: 1}"+
        "}," +
        "vAxes: {" +
        "  0: {title: 'Numbers'},"+
        "  1: {title: 'Months'}"+
        "},"+
        "hAxis: {" +
        "  ticks: [new Date(2014, 0), new Date(2014, 1), new Date(2014, 2), new Date(2014, 3),"+
        "new Date(2014, 4)"+
        "        ]"+
        "},"+
        "vAxis: {" +
        "  viewWindow: {"+
        "   max: 30"+
        " }"+
        "}"+
        "};"+
        "classicChart = new google.visualization.LineChart(classicDiv);" +
        "classicChart.draw(data, classicOptions);"+
                "}"+
                "    </script>" +
                "    <title></title>" +
                "  </head>" +
                "  <body>" +
                "    <!-Div that will hold the pie chart->" +
                "    <div id=\"classic\" align=\"left\" ></div>" +
                "  </body>" +
                "</html>";}
}
